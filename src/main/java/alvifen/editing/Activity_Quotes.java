/*
 * Loads quotes from QuotesDatabase, reverses them and shows them as a vertical list in which each
 * quote text opens its item through QuoteItemListener with its position. When the database returns
 * no quotes, no layout manager or adapter is set, and the list stays blank. Back, from the
 * hardware key or from the back button's listener, ends the screen; the key path reports
 * RESULT_CANCELED. A banner and an interstitial ad are requested on creation.
 */
package alvifen.editing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;

public class Activity_Quotes extends Activity {

    ImageView backButton;
    RecyclerView recyclerView;
    /**
     * Replaced by the database result in onCreate, so the initial empty list only matters before
     * that point.
     */
    ArrayList<Quote> quotes=new ArrayList<Quote>();

    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Tells a caller that started this screen for a result that no quote was chosen.
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotas);

        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_Interstitial));
        AdRequest adRequest1=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        backButton=(ImageView)findViewById(R.id.back_button);
        recyclerView=(RecyclerView)findViewById(R.id.quotes_recylist);

        QuotesDatabase quotesDatabase=new QuotesDatabase(this);
        quotes=quotesDatabase.getQuotes();

        // Reverses in place, so [q1, q2, q3] becomes [q3, q2, q1], and adapter positions index
        // this reversed order.
        Collections.reverse(quotes);

        // An empty list skips the adapter entirely, which avoids binding into an empty data set.
        if(quotes.size()>0)
        {
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            QuotesAdapter adapter=new QuotesAdapter();
            recyclerView.setAdapter(adapter);
        }

        backButton.setOnClickListener(new QuotesBackListener(this));


    }

    class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteViewHolder>
    {
        /**
         * Lets QuoteItemListener reach the activity through the adapter it is given.
         */
        final Activity_Quotes activity = Activity_Quotes.this;

        public QuotesAdapter() {
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.quotesdataitem,parent,false);
            return new QuoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final QuoteViewHolder holder, final int position) {
            // The same position is passed to the listener, so it refers to the reversed list.
            holder.quoteText.setText(quotes.get(position).quoteText);
            holder.quoteText.setOnClickListener(new QuoteItemListener(this,position));
        }

        @Override
        public int getItemCount() {
            return quotes.size();
        }

        public class QuoteViewHolder extends RecyclerView.ViewHolder{
            public TextView quoteText;
            public QuoteViewHolder(View itemView) {
                super(itemView);
                quoteText=(TextView) itemView.findViewById(R.id.singlequotes);
            }
        }
    }

}

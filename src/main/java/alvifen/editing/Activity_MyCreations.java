/*
 * Lists the files in the external-storage folder named by Activity_Start.appName, in the reverse
 * of the order listFiles returns them, and shows them in a two-column grid. Each cell shows an
 * image plus share and delete buttons, and each button gets its own listener object holding the
 * adapter and the bound position. When the folder is empty, only the empty-state text is visible.
 * A banner ad and an interstitial ad are requested on creation.
 */
package alvifen.editing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

public class Activity_MyCreations extends Activity {

    ImageView backButton;
    ImageLoader imageLoader;
    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Shared by onCreate, which fills it, and the adapter, which indexes it directly by adapter
     * position.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    CreationsAdapter adapter;

    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreations);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_Interstitial));
        AdRequest adRequest1=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backButton=(ImageView)findViewById(R.id.back_button);
        emptyView=(TextView)findViewById(R.id.no_backgrounds);
        recyclerView=(RecyclerView)findViewById(R.id.backgroundslist);

        // Configures the shared loader singleton with memory and disk caching and EXIF-aware
        // rotation before the adapter asks it to display anything.
        imageLoader=ImageLoader.getInstance();

        DisplayImageOptions displayImageOptions= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        ImageLoaderConfiguration imageLoaderConfiguration=new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayImageOptions).build();
        imageLoader.init(imageLoaderConfiguration);

        backButton.setOnClickListener(new CreationsBackListener(this));

        // The folder is created when missing, so a first visit lists an empty directory instead of
        // a missing one.
        final File directory = new File(Environment.getExternalStorageDirectory()+ "/"+Activity_Start.appName);
        if(!directory.exists())
        {
            directory.mkdirs();
        }

        if(directory.isDirectory())
        {
            File[] createdImages=directory.listFiles();
            // listFiles returns null when the path cannot be read, and that case leaves the list
            // empty.
            if(createdImages!=null)
            {
                // Walks backwards, so listed files [a, b, c] become imagePaths [c, b, a].
                for(int ij=createdImages.length-1;ij>=0;ij--)
                {
                    imagePaths.add(createdImages[ij].getAbsolutePath());
                }
            }
        }
        // Exactly one of the grid and the empty text stays visible, chosen by whether any path was
        // found.
        if(imagePaths.size()>0)
        {
            RecyclerView.LayoutManager layoutManager=new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(layoutManager);
            adapter=new CreationsAdapter();
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder>
    {
        /**
         * Gives the click listeners a way back to the activity through the adapter they receive.
         */
        final Activity_MyCreations activity=Activity_MyCreations.this;

        public CreationsAdapter() {
        }

        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.singlebackgroundview,parent,false);
            return new CreationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreationViewHolder holder, final int position) {
            final String image = Uri.decode(Uri.fromFile(new File(imagePaths.get(position))).toString());
            imageLoader.getInstance().displayImage(image, holder.image);

            // Each listener keeps the position from bind time, and onBindViewHolder replaces the
            // listeners whenever a recycled holder is bound again.
            holder.image.setOnClickListener(new CreationItemListener(this,position));

            holder.shareButton.setOnClickListener(new ShareButtonListener(this,holder,position));

            holder.deleteButton.setOnClickListener(new DeleteClickListener(this,holder,position));

        }

        @Override
        public int getItemCount() {
            // Item count follows imagePaths, so a listener that removes an entry must also tell
            // the adapter.
            return imagePaths.size();
        }


        /**
         * Caches the three views of one cell so binding does not search the layout again.
         */
        public class CreationViewHolder extends RecyclerView.ViewHolder{

            public ImageView image;
            public ImageView shareButton;
            public ImageView deleteButton;
            public CreationViewHolder(View itemView) {
                super(itemView);
                image=(ImageView)itemView.findViewById(R.id.folderimageview);
                shareButton=(ImageView)itemView.findViewById(R.id.sharemybuttonImage);
                deleteButton=(ImageView)itemView.findViewById(R.id.deletemybuttonImage);
            }
        }

    }


}

package alvifen.editing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Click listener for one quote row. position is fixed when the listener is made, so it must still
 * index the activity's quotes list when tapped.
 */
class QuoteItemListener implements View.OnClickListener {
    final Activity_Quotes.QuotesAdapter adapter;
    final int position;

    QuoteItemListener(Activity_Quotes.QuotesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Hands the tapped quote back to the editor, which adds it as a text sticker.
        Intent intent = new Intent();
        intent.putExtra("quotestr", adapter.activity.quotes.get(position).quoteText);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}

/*
 * Second step of a quotes tab click, run 100 ms later: it unpresses the tab, then starts the
 * quotes screen for a result under request code 326.
 */
package alvifen.editing;

import android.content.Intent;

/**
 * Opens the quotes screen
 */
class OpenQuotesTask implements Runnable {
    final QuotesClickListener holder;

    OpenQuotesTask(QuotesClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run () {
        // Restore the tab button's background color
        holder.activity.addQuotesPanel.setBackgroundColor(holder.activity.getResources().getColor(R.color.bkgunpressedcolor));
        holder.activity.startActivityForResult(new Intent(holder.activity, Activity_Quotes.class), 326);
    }
}

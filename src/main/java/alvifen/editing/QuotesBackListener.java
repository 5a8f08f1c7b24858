/*
 * Back arrow of the quotes screen. It goes through onBackPressed, so it acts as the system back
 * key.
 */
package alvifen.editing;

import android.view.View;

class QuotesBackListener implements View.OnClickListener {
    final Activity_Quotes activity;

    QuotesBackListener(Activity_Quotes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Handles the cut-and-erase back button by posting a CutEraseBackRunnable on a new Handler, which
 * runs 100 ms after the click.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * Listener for goBack
 */
class CutEraseBackListener implements View.OnClickListener {

    // CutErase
    final Activity_CutErase activity;

    /**
     * Constructor
     *
     * @param activity CutErase
     */
    CutEraseBackListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new CutEraseBackRunnable(this), 100);
    }
}

/*
 * Handles the cut-and-erase done button by posting a CutEraseDoneRunnable 100 ms later, which
 * stores the result bitmap and leaves the screen.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * Listener for done
 */
class CutEraseDoneListener implements View.OnClickListener {

    // CutErase
    final Activity_CutErase activity;

    /**
     * Constructor
     *
     * @param activity CutErase
     */
    CutEraseDoneListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new CutEraseDoneRunnable(this), 100);
    }
}

package alvifen.editing;

import android.app.Activity;
import android.content.Intent;

/**
 * Runnable for done
 */
class CutEraseDoneRunnable implements Runnable {

    // CutEraseDoneListener
    final CutEraseDoneListener clickListener;

    /**
     * Constructor
     *
     * @param clickListener CutEraseDoneListener
     */
    CutEraseDoneRunnable(CutEraseDoneListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Runs after the click delay. The result bitmap is published through the static field before
     * finish(), so the next screen can read it whichever branch is taken.
     */
    @Override
    public void run() {
        // set static source bitmap from result bitmap
        Activity_CutErase.sourceBitmap = this.clickListener.activity.cutView.resultBitmap;

        // if backTarget is null
        if (this.clickListener.activity.backTarget == null) {
            // With no back target, this activity was opened for a result, so the caller gets
            // RESULT_OK and reads the bitmap itself.
            this.clickListener.activity.setResult(Activity.RESULT_OK);
        } else {
            // start PhotoEditor Activity
            Intent intent = new Intent(this.clickListener.activity, Activity_PhotoEditor.class);
            this.clickListener.activity.startActivity(intent);
        }

        // finish current Activity
        this.clickListener.activity.finish();
    }
}

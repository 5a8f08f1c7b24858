/*
 * Dialog button handler that leaves the cut/erase screen, starting the draw-cut screen only when
 * backTarget is non-null.
 */
package alvifen.editing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Closes the cut/erase screen; opens the draw-cut screen when backTarget is set */
class CutEraseExitListener implements DialogInterface.OnClickListener {
    final Activity_CutErase activity;

    CutEraseExitListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(activity.backTarget != null) {
            activity.startActivity(new Intent(activity, Activity_DrawCut.class));
        } else {
            // Cancelled is only set on this branch; the draw-cut path leaves the result untouched.
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // Runs on both branches, so this screen always closes.
        activity.finish();
    }
}

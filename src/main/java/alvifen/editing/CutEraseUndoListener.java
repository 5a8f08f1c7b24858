package alvifen.editing;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * When the undo button is clicked, we highlight the color to show that it was clicked
 */
class CutEraseUndoListener implements View.OnClickListener {
    final Activity_CutErase activity;

    CutEraseUndoListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    /**
     * Each tap posts its own CutEraseUndoTask, so quick repeated taps undo one step per tap.
     */
    @Override
    public void onClick(View view) {
        // The pressed colour stays until CutEraseUndoTask runs, giving visible feedback on the
        // tap.
        activity.undoButton.setBackgroundColor(Color.parseColor("#A11EAB"));
        // Continue after a 100 ms delay.
        new Handler().postDelayed(new CutEraseUndoTask(this), 100);
    }
}

package alvifen.editing;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * When the redo button is clicked, we highlight the color to show that it was clicked
 */
class CutEraseRedoListener implements View.OnClickListener {

    final Activity_CutErase activity;

    CutEraseRedoListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    /**
     * Each tap posts its own CutEraseRedoTask, so quick repeated taps redo one step per tap.
     */
    @Override
    public void onClick(View view) {
        // Pressed colour; CutEraseRedoTask restores the normal colour after the delay.
        activity.redoButton.setBackgroundColor(Color.parseColor("#A11EAB"));
        // Continue after a 100 ms delay.
        new Handler().postDelayed(new CutEraseRedoTask(this), 100);
    }
}

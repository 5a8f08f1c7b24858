package alvifen.editing;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * When the reset button is clicked, we highlight the color to show that it was clicked
 */
class CutEraseResetListener implements View.OnClickListener {


    final Activity_CutErase activity;

    CutEraseResetListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    /**
     * Each tap posts its own ResetDialogTask, so two quick taps run it twice after the delay.
     */
    @Override
    public void onClick(View view) {
        // Pressed colour; ResetDialogTask restores it after the delay.
        activity.resetButton.setBackgroundColor(Color.parseColor("#A11EAB"));
        // Continue after a 100 ms delay.
        new Handler().postDelayed(new ResetDialogTask(this), 100);
    }
}

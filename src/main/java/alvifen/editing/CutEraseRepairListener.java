/*
 * Toggles the cut/erase screen's repair mode, and colours the repair and zoom buttons as opposite
 * states on each click. Turning repair on hands the label and cut-view switch to
 * ModeLabelUpdateTask after 100 ms. Turning it off switches the cut view back at once.
 */
package alvifen.editing;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/**
 * Toggles repair, which paints the original pixels back. The user's touch actions are different
 * in the two modes.
 */
class CutEraseRepairListener implements View.OnClickListener {
    final Activity_CutErase activity;

    CutEraseRepairListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This button is a toggle.
        if (!activity.repairMode) {
            activity.repairMode = true;
            activity.repairButton.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
            activity.zoomButton.setBackgroundColor(Color.parseColor("#BF65C3"));
            // new Handler() uses this thread's looper; the task updates the label and calls
            // setRestoreMode 100 ms later.
            new Handler().postDelayed(new ModeLabelUpdateTask(this), 100);
        } else {
            activity.repairMode = false;
            activity.repairButton.setBackgroundColor(Color.parseColor("#BF65C3"));
            activity.zoomButton.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
            // A visible seek bar row selects eraser mode with the ZOOM label; a hidden one selects
            // move mode with ERASE.
            if (activity.seekBarLayout.getVisibility()==View.VISIBLE) {
                activity.eraseStateImage.setImageResource(R.drawable.ic_zoom_pressedbutton);
                activity.cutView.setEraserMode();
                // The inverse matrix is recomputed only when the cut view is in draw mode and has
                // a result bitmap.
                if (activity.cutView.isDrawMode()) {
                    if (activity.cutView.resultBitmap != null) {
                        activity.cutView.drawMatrix.invert(activity.cutView.inverseMatrix);
                    }
                }
                activity.seekBarLayout.setVisibility(View.VISIBLE);
                activity.eraseStateText.setText("ZOOM");
            } else {
                activity.eraseStateImage.setImageResource(R.drawable.ic_erase_pressedbutton);
                activity.cutView.setMoveMode();
                activity.seekBarLayout.setVisibility(View.GONE);
                activity.eraseStateText.setText("ERASE");
            }
        }
    }
}

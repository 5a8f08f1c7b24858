/*
 * This is the deferred half of turning repair mode on, posted by CutEraseRepairListener 100 ms
 * after the click.
 */
package alvifen.editing;

import android.graphics.Color;
import android.view.View;

/**
 * Updates the mode label and image, then switches the cut view to restore mode.
*/
class ModeLabelUpdateTask implements Runnable {
    final CutEraseRepairListener holder;

    ModeLabelUpdateTask(CutEraseRepairListener holder) {
        this.holder = holder;
    }

    @Override
    public void run () {
        holder.activity.eraseStateText.setTextColor(Color.WHITE);
        // Visible seek bar row gives ZOOM, hidden gives ERASE, matching the listener's off branch.
        if (holder.activity.seekBarLayout.getVisibility()==View.VISIBLE) {
            holder.activity.eraseStateImage.setImageResource(R.drawable.ic_zoom_pressedbutton);
            holder.activity.eraseStateText.setText("ZOOM");
        } else {
            holder.activity.eraseStateImage.setImageResource(R.drawable.ic_erase_pressedbutton);
            holder.activity.eraseStateText.setText("ERASE");
        }
        // Exceptions from the cut view are caught and dropped, so the labels stay updated whatever
        // happens there.
        try {
            holder.activity.cutView.setRestoreMode();
            // The inverse matrix is refreshed only in draw mode with a result bitmap.
            if (holder.activity.cutView.isDrawMode()) {
                if (holder.activity.cutView.resultBitmap != null) {
                    holder.activity.cutView.drawMatrix.invert(holder.activity.cutView.inverseMatrix);
                }
            }
        } catch (Exception ignored) {

        }
    }
}

package alvifen.editing;

import android.graphics.Color;

/**
 * Restores the redo button color, then redoes the last step
*/
class CutEraseRedoTask implements Runnable {
    final CutEraseRedoListener holder;

    CutEraseRedoTask(CutEraseRedoListener holder) {
        this.holder = holder;
    }

    @Override
    public void run () {
        // Restores the unpressed colour that CutEraseRedoListener replaced with the pressed
        // one.
        holder.activity.redoButton.setBackgroundColor(Color.parseColor("#BF65C3"));
        // Any exception from redo or the inversion is swallowed; the button colour is already
        // restored by then.
        try {
            holder.activity.cutView.redo();
            // The inverse matrix is refreshed only in draw mode with a result bitmap, so later
            // touch mapping uses the current transform.
            if (holder.activity.cutView.isDrawMode()) {
                if (holder.activity.cutView.resultBitmap != null) {
                    // The result of invert is ignored; a drawMatrix with no inverse leaves the
                    // previous inverseMatrix in place.
                    holder.activity.cutView.drawMatrix.invert(holder.activity.cutView.inverseMatrix);
                }
            }
        } catch (Exception ignored) {

        }
    }
}

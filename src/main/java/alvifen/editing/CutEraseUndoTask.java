/*
 * Run later, through the CutEraseUndoListener it holds, to act on that listener's activity: its
 * undo button and its cut view.
 */
package alvifen.editing;

import android.graphics.Color;

/**
 * Restores the undo button color, then undoes the last step
*/
class CutEraseUndoTask implements Runnable {
    final CutEraseUndoListener holder;

    CutEraseUndoTask(CutEraseUndoListener holder) {
        this.holder = holder;
    }

    @Override
    public void run () {
        // The colour is set before the undo, so it changes back even if the undo throws.
        holder.activity.undoButton.setBackgroundColor(Color.parseColor("#BF65C3"));
        // Any exception from the undo or the matrix step is caught and dropped.
        try {
            holder.activity.cutView.undo();
            // Only in draw mode with a result bitmap is inverseMatrix worked out again from
            // drawMatrix after the undo.
            if (holder.activity.cutView.isDrawMode()) {
                if (holder.activity.cutView.resultBitmap != null) {
                    holder.activity.cutView.drawMatrix.invert(holder.activity.cutView.inverseMatrix);
                }
            }
        } catch (Exception ignored) {

        }
    }
}

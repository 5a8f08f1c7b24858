/*
 * Runs 100 ms after the reset click, posted by CutEraseResetListener.
 */
package alvifen.editing;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;

/** Restores the reset button color and asks to confirm the reset */
class ResetDialogTask implements Runnable {
    final CutEraseResetListener holder;

    ResetDialogTask(CutEraseResetListener holder) {
        this.holder = holder;
    }

    @Override
    public void run () {
        holder.activity.resetButton.setBackgroundColor(Color.parseColor("#BF65C3"));
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        builder.setMessage("Do you want to reset ?");
        // Back presses and outside taps don't dismiss it, so only Yes or No close it.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ResetDialogListener(this));
        // No has a null listener, so it dismisses without touching the cut view.
        builder.setNegativeButton("No", null);
        builder.create().show();
    }
}

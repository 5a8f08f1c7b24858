/*
 * Positive-button handler of the reset dialog; it reaches the cut view through the task and its
 * listener and resets it.
 */
package alvifen.editing;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final ResetDialogTask holder;

    ResetDialogListener(ResetDialogTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.activity.cutView.reset();
    }
}

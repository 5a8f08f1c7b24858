package alvifen.editing;

import android.content.DialogInterface;

/** Finishes the start screen when the dialog button is tapped */
class StartExitDialogListener implements DialogInterface.OnClickListener {
    final Activity_Start activity;

    StartExitDialogListener(Activity_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Finishes on whichever dialog button this listener is attached to.
        activity.finish();
    }
}

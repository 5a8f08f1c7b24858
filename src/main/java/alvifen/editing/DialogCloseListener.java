/*
 * Close button of an editor dialog. It only dismisses the dialog it was built with.
 */
package alvifen.editing;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final Activity_PhotoEditor activity;
    final Dialog dialog;

    DialogCloseListener(Activity_PhotoEditor activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

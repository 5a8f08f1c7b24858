/*
 * The "not now" choice in the share screen's rating dialog. It adds one to a stored count, closes
 * the dialog and opens the creations.
 */
package alvifen.editing;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class NotNowListener implements View.OnClickListener {
    final Activity_SharePhoto sharePhoto;
    final Dialog dialog;

    NotNowListener(Activity_SharePhoto sharePhoto, ImageView button, Dialog dialog) {
        this.sharePhoto = sharePhoto;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each "not now" is counted; after 4 the rating prompt is no longer shown.
        sharePhoto.preferencesEditor.putInt("not_nowintval", sharePhoto.preferences.getInt("not_nowintval", 0) + 1).commit();
        // commit has already written the count by the time the dialog closes and the screen moves
        // on.
        dialog.dismiss();
        sharePhoto.openMyCreations();
    }
}

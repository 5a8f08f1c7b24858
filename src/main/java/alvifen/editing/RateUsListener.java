package alvifen.editing;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

class RateUsListener implements View.OnClickListener {
    final Activity_SharePhoto sharePhoto;
    final Dialog dialog;

    /**
     * The button argument is not kept; only the activity and the dialog are used.
     */
    RateUsListener(Activity_SharePhoto sharePhoto2, ImageView button, Dialog dialog2) {
        sharePhoto = sharePhoto2;
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Each "rate us" is counted; after 2 the rating prompt is no longer shown.
        sharePhoto.preferencesEditor.putInt("rateusintval", sharePhoto.preferences.getInt("rateusintval", 0) + 1).commit();
        dialog.dismiss();
        sharePhoto.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + sharePhoto.getPackageName())));
    }
}

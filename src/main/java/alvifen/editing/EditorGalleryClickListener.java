/*
 * Opens the system image picker, which sends its result back to Activity_PhotoEditor under a
 * request code one above the camera's.
 */
package alvifen.editing;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

/**
 * Picks an image from the gallery with request code mode + 1 (223 edit, 445 add) and closes the
 * photo dialog.
 */
class EditorGalleryClickListener implements View.OnClickListener {
    final Activity_PhotoEditor activity;
    final ImageView galleryButton;
    final int mode;
    final Dialog dialog;

    EditorGalleryClickListener(Activity_PhotoEditor activity, ImageView galleryButton, int mode, Dialog dialog) {
        this.activity = activity;
        this.galleryButton = galleryButton;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // With mode 222 the code is 223, and with 444 it is 445.
        activity.startActivityForResult(intent, mode + 1);
        // The dialog is closed right away, because the picker now covers the screen.
        dialog.dismiss();
    }
}

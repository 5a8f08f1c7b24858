/*
 * Picks the file that the camera app writes to and stores it on the editor, so the result handler
 * can read it back. It then starts the capture and closes the dialog.
 */
package alvifen.editing;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Takes a photo into the editor's cameraImageFile with request code mode (222 edit, 444 add) and
 * closes the photo dialog.
 */
class CameraClickListener implements View.OnClickListener {
    final Activity_PhotoEditor activity;
    final ImageView cameraButton;
    final int mode;
    final Dialog dialog;

    CameraClickListener(Activity_PhotoEditor activity, ImageView cameraButton, int mode, Dialog dialog) {
        this.activity = activity;
        this.cameraButton = cameraButton;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uses external storage when it is mounted and the app's private files directory
        // otherwise. The name is fixed, so each capture overwrites the last one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            activity.cameraImageFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            activity.cameraImageFile = new File(activity.getFilesDir(), "temp_photo.jpeg");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full picture to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraImageFile));
        // cameraImageFile is set before the launch because the result arrives later, under request
        // code mode.
        activity.startActivityForResult(intent, mode);
        dialog.dismiss();
    }
}

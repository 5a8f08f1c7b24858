/*
 * Runs after the camera button has been pressed. It restores the button image, picks
 * temp_photo.jpeg on external storage when it is mounted or in the app's files directory
 * otherwise, and stores that file in the activity. It then launches image capture with request
 * code 760 and hides the photo-source layout. Activity_SelectBackgrounds reads the same file when
 * the result returns.
 */
package alvifen.editing;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraLaunchRunnable implements Runnable {

    final CameraButtonListener owner;

    CameraLaunchRunnable(CameraButtonListener cameraButtonListener)
    {
        owner=cameraButtonListener;
    }


    @Override
    public void run() {
        owner.cameraButton.setImageResource(R.drawable.cambutton_unpresed);

        // Storing the file in the activity before starting the camera is what lets
        // onActivityResult find the photo later.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            owner.listener.adapterOwner.activity.cameraFile=new File(Environment.getExternalStorageDirectory(),"temp_photo.jpeg");
        }
        else
        {
            owner.listener.adapterOwner.activity.cameraFile=new File(owner.listener.adapterOwner.activity.getFilesDir(),"temp_photo.jpeg");
        }

        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.listener.adapterOwner.activity.cameraFile));
        // Code 760 must match the camera branch of Activity_SelectBackgrounds.onActivityResult.
        owner.listener.adapterOwner.activity.startActivityForResult(intent,760);
        owner.listener.adapterOwner.activity.photoLayout.setVisibility(View.GONE);
    }
}

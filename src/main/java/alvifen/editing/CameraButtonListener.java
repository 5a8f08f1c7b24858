package alvifen.editing;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

/**
 * Handles the camera button of a BackgroundItemClickListener item; keeps both so
 * CameraLaunchRunnable can reach them.
 */
class CameraButtonListener implements View.OnClickListener {
    final BackgroundItemClickListener listener;
    final ImageView cameraButton;

    CameraButtonListener(BackgroundItemClickListener listener1, ImageView imageView) {
        listener = listener1;
        cameraButton = imageView;
    }

    @Override
    public void onClick(View view) {
        // Shows the pressed image for 100 ms before the camera launches and resets it.
        cameraButton.setImageResource(R.drawable.cambutton_presed);
        new Handler().postDelayed(new CameraLaunchRunnable(this), 100);
    }
}

/*
 * Share button: shows the pressed image at once, then runs a SharePhotoRunnable 100 ms later on a
 * Handler tied to the current thread's looper.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final Activity_SharePhoto sharePhoto;

    ShareClickListener(Activity_SharePhoto sharePhoto2) {
        sharePhoto = sharePhoto2;
    }

    @Override
    public void onClick(View v) {
        sharePhoto.shareButton.setImageResource(R.drawable.sharebutton_presed);
        Handler handler = new Handler();
        handler.postDelayed(new SharePhotoRunnable(this), 100);
    }
}

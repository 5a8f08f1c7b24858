/*
 * Back button of the share screen; posts a SharePhotoBackRunnable that calls onBackPressed 100 ms
 * after the click.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class SharePhotoBackClickListener implements View.OnClickListener {
    final Activity_SharePhoto sharePhoto;

    SharePhotoBackClickListener(Activity_SharePhoto sharePhoto2) {
        sharePhoto = sharePhoto2;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new SharePhotoBackRunnable(this), 100);
    }
}

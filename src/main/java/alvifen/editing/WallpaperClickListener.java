/*
 * Set-as-wallpaper button. It shows the pressed image; 100 ms later SetWallpaperRunnable sets the
 * wallpaper and restores the unpressed image.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    final Activity_SharePhoto sharePhoto;

    WallpaperClickListener(Activity_SharePhoto sharePhoto2) {
        sharePhoto = sharePhoto2;
    }

    @Override
    public void onClick(View v) {
        sharePhoto.setBackgroundButton.setImageResource(R.drawable.setasbackground_presed);
        Handler handler = new Handler();
        handler.postDelayed(new SetWallpaperRunnable(this), 100);
    }
}

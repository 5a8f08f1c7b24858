/*
 * Sets the shared photo's file as the system wallpaper and reports success or failure in a toast.
 * It then restores the button's unpressed image.
 */
package alvifen.editing;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.widget.Toast;

class SetWallpaperRunnable implements Runnable {
    final WallpaperClickListener owner;

    SetWallpaperRunnable(WallpaperClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        try {
            // Any exception thrown while decoding the file or by setBitmap leads to the failure
            // toast.
            WallpaperManager.getInstance(owner.sharePhoto.getApplicationContext()).setBitmap(BitmapFactory.decodeFile(owner.sharePhoto.imagePath));
            Toast.makeText(owner.sharePhoto, "Background wallpaper set successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(owner.sharePhoto, "Failed to set background wallpaper", Toast.LENGTH_SHORT).show();
        }
        owner.sharePhoto.setBackgroundButton.setImageResource(R.drawable.setasbackground_unpresed);
    }
}

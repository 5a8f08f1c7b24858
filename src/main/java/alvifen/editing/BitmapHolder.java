package alvifen.editing;

import android.graphics.Bitmap;

/**
 * Static holder for a shared bitmap.
 */
public class BitmapHolder {
    /**
     * Shared across screens; whoever sets it owns the bitmap, and it stays null until some code
     * assigns it.
     */
    public static Bitmap bitmap;
}

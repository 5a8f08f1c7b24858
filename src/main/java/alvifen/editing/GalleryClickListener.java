/*
 * Gallery button in the photo-choice layout. It shows the pressed image at once; 100 ms later
 * PickImageRunnable restores the image and opens the image picker.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

class GalleryClickListener implements View.OnClickListener {
    final BackgroundItemClickListener itemListener;
    final ImageView galleryView;

    GalleryClickListener(BackgroundItemClickListener listener, ImageView imageView) {
        itemListener = listener;
        galleryView = imageView;
    }

    @Override
    public void onClick(View view) {
        galleryView.setImageResource(R.drawable.galbutton_presed);
        Handler handler = new Handler();
        handler.postDelayed(new PickImageRunnable(this), 100);
    }
}

/*
 * Restores the gallery button image, opens the system image picker over external images, and
 * closes the photo-choice layout.
 */
package alvifen.editing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageRunnable implements Runnable {
    final GalleryClickListener galleryButtonOwner;

    PickImageRunnable(GalleryClickListener galleryButtonOwner) {
        this.galleryButtonOwner = galleryButtonOwner;
    }

    @Override
    public void run() {
        galleryButtonOwner.galleryView.setImageResource(R.drawable.galbutton_unpresed);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        // Request code 825 must match the code the background activity checks when the picked
        // image comes back.
        galleryButtonOwner.itemListener.adapterOwner.activity.startActivityForResult(galleryIntent, 825);
        galleryButtonOwner.itemListener.adapterOwner.activity.photoLayout.setVisibility(View.GONE);
    }
}

package alvifen.editing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageRunnable implements Runnable {
    final GalleryClickListener galleryButtonOwner;

    PickImageRunnable(GalleryClickListener galleryButtonOwner2) {
        galleryButtonOwner = galleryButtonOwner2;
    }

    @Override
    public void run() {
        galleryButtonOwner.galleryView.setImageResource(R.drawable.galbutton_unpresed);
        Intent galleryIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        // Request code 825 must match the one the activity's result handler checks.
        galleryButtonOwner.adapterOwner.adapterOwner.activity.startActivityForResult(galleryIntent, 825);
        galleryButtonOwner.adapterOwner.adapterOwner.activity.photoLayout.setVisibility(View.GONE);
    }
}

package alvifen.editing;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class SharePhotoRunnable implements Runnable {
    final ShareClickListener owner;

    SharePhotoRunnable(ShareClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        owner.sharePhoto.shareButton.setImageResource(R.drawable.sharebutton_unpresed);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // imagePath is the screen's saved photo, passed by file path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(owner.sharePhoto.imagePath)));
        // The chooser lists the apps that accept an image each time, instead of using a remembered
        // default.
        owner.sharePhoto.startActivity(Intent.createChooser(shareIntent, "Share Photo"));
    }
}

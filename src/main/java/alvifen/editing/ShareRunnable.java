/*
 * Resets the share button image, then opens a chooser with an ACTION_SEND intent for the image
 * file at the owner's position in the activity's imagePaths.
 */
package alvifen.editing;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ShareRunnable implements Runnable{
    final ShareButtonListener owner;

    ShareRunnable(ShareButtonListener shareButtonListener) {
        this.owner = shareButtonListener;
    }

    @Override
    public void run() {
        this.owner.holder.shareButton.setImageResource(R.drawable.mysharebutton_unpresed);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The path at owner.position becomes a file Uri in EXTRA_STREAM.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.owner.adapter.activity.imagePaths.get(this.owner.position))));
        this.owner.adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share Photo"));
    }
}

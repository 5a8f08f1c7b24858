package alvifen.editing;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Callback for the media scan of a path that DeletePhotoClickListener has deleted.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final DeletePhotoClickListener owner;

    ScanCompletedListener(DeletePhotoClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Nothing to do: the scan only drops the deleted file from the media store.
    }
}

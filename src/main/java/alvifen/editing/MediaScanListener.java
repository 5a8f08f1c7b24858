/*
 * Callback for the media scan that SaveImageTask starts. It only logs the scanned path and the
 * content URI it got, under the tag "scan".
 */
package alvifen.editing;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final Activity_PhotoEditor.SaveImageTask task;

    MediaScanListener(Activity_PhotoEditor.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("scan", path + " -> " + uri);
    }
}

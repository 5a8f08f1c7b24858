/*
 * Handles the Yes button of the delete dialog. It deletes the file at the captured position,
 * rescans that path, removes the entry from the list, refreshes the adapter, and shows the empty
 * view once nothing is left. If the file is missing, it only shows a toast.
 */
package alvifen.editing;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeletePhotoClickListener implements DialogInterface.OnClickListener {
    final ShowDeleteDialogRunnable editRunnable;

    DeletePhotoClickListener(ShowDeleteDialogRunnable editRunnable1) {
        editRunnable = editRunnable1;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        File photoFile = new File(editRunnable.deleteOwner.adapterOwner.activity.imagePaths.get(editRunnable.deleteOwner.position));
        if (photoFile.exists()) {
            photoFile.delete();
            // The scan runs after the delete so that the media database learns the file is gone.
            MediaScannerConnection.scanFile(editRunnable.deleteOwner.adapterOwner.activity, new String[]{photoFile.getAbsolutePath()}, null, new ScanCompletedListener(this));
            Toast.makeText(editRunnable.deleteOwner.adapterOwner.activity, "Photo deleted.", Toast.LENGTH_SHORT).show();
            // The list is trimmed after the file delete. This is remove by int index, so later
            // rows shift down by one.
            editRunnable.deleteOwner.adapterOwner.activity.imagePaths.remove(editRunnable.deleteOwner.position);
            editRunnable.deleteOwner.adapterOwner.activity.adapter.notifyDataSetChanged();
            if (editRunnable.deleteOwner.adapterOwner.activity.imagePaths.size() <= 0) {
                editRunnable.deleteOwner.adapterOwner.activity.emptyView.setVisibility(View.VISIBLE);
                editRunnable.deleteOwner.adapterOwner.activity.recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        Toast.makeText(editRunnable.deleteOwner.adapterOwner.activity, "Photo not available", Toast.LENGTH_SHORT).show();
    }
}

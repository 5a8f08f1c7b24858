package alvifen.editing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

/**
 * Asks for the storage permission with request code 2; Activity_Start opens the creations from
 * onRequestPermissionsResult.
 */
class MyCreationsButtonListener implements View.OnClickListener {
    final Activity_Start activity;

    MyCreationsButtonListener(Activity_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same array goes to both paths, so the handler sees one permission either way.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives later in onRequestPermissionsResult with code 2.
            activity.requestPermissions(permissions, 2);
        } else {
            // Granted at install below API 23.
            activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }
}

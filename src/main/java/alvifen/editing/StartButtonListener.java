package alvifen.editing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

/**
 * Asks for the camera and storage permissions with request code 1; Activity_Start goes on from
 * onRequestPermissionsResult.
 */
class StartButtonListener implements View.OnClickListener {
    final Activity_Start activity;

    StartButtonListener(Activity_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both permissions go in one request, so their results arrive together, in this order, in
        // one callback.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions exists only from API 23, hence the version check.
            activity.requestPermissions(permissions, 1);
        } else {
            // Granted at install below API 23.
            activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }
}

package alvifen.editing;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    SaveImageClickListener(Activity_PhotoEditor editor2) {
        editor = editor2;
    }

    @Override
    public void onClick(View v) {
        // A timestamp in milliseconds keeps file names unique between saves.
        editor.savedImagePath = Environment.getExternalStorageDirectory() + "/" + Activity_Start.appName + "/" + Activity_Start.appName + System.currentTimeMillis() + ".jpg";
        editor.savedImageFile = new File(editor.savedImagePath);
        try {
            // Empty text stickers are dropped and the selection cleared before the save task
            // starts; a failure in either step skips the save.
            editor.removeEmptyTextStickers();
            editor.resetSelection();
            editor.new SaveImageTask().execute();
        } catch (Exception e) {
            Toast.makeText(editor, "Saving image failed", Toast.LENGTH_SHORT).show();
        }
    }
}

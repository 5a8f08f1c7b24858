package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * The add-text helper's close: hides the helper and the keyboard.
 */
class CloseTextClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    CloseTextClickListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.addTextHelperLayout.setVisibility(View.GONE);
        // HideKeyboardTask runs 50 ms after the helper is hidden, from a posted task.
        new Handler().postDelayed(new HideKeyboardTask(editor), 50);
    }
}

package alvifen.editing;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key while typing in the add-text helper closes the helper, as onBackPressed does.
 */
class TextImeChangeListener implements CustomEditText.OnKeyImeChangeListener {
    /**
     * Receives keys from CustomEditText while the keyboard is showing.
     */
    final Activity_PhotoEditor editor;

    TextImeChangeListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onKeyIme(int keyCode, KeyEvent event) {
        // Only the key's release counts, so one press closes the helper once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && editor.addTextHelperLayout.getVisibility() == View.VISIBLE) {
            // The visibility check keeps back from leaving the editor when the helper is already
            // hidden.
            editor.onBackPressed();
        }
    }
}

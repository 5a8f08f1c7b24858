/*
 * On the keyboard's done action it hides the keyboard and removes the cursor and focus from the
 * field. It then has the sticker's text view refresh its text.
 */
package alvifen.editing;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's done ends the editing of the sticker's text.
 */
class TextEditorActionListener implements TextView.OnEditorActionListener {
    final TextStickerLayout stickerLayout;

    TextEditorActionListener(TextStickerLayout stickerLayout) {
        this.stickerLayout = stickerLayout;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Returning false leaves every other action to the field's default handling.
            return false;
        }
        InputMethodManager imm = (InputMethodManager) stickerLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.setCursorVisible(false);
        // With focus turned off, a touch no longer puts the field back into editing.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        stickerLayout.textView.refreshText();
        // Returning true consumes done, so the field does not also run its default handling.
        return true;
    }
}

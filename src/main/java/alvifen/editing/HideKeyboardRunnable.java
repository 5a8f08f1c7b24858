/*
 * Hides the soft keyboard after a text sticker is added, using the window token of the currently
 * focused view.
 */
package alvifen.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final AddTextRunnable owner;

    HideKeyboardRunnable(AddTextRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.editor.personEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) owner.owner.editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = owner.owner.editor.getCurrentFocus();
        if (view == null) {
            // A new View that is attached to no window has no window token, so this fallback only
            // keeps the call from dereferencing null.
            view = new View(owner.owner.editor);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

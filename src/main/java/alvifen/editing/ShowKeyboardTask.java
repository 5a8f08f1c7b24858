/*
 * Shows the soft keyboard for the editor's text field through the input method manager given to
 * the constructor.
 */
package alvifen.editing;

import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the input field and shows the soft keyboard
 */
class ShowKeyboardTask implements Runnable {
    final PhotoEditorTextModuleListener owner;
    final InputMethodManager inputManager;

    ShowKeyboardTask(PhotoEditorTextModuleListener owner, InputMethodManager inputManager) {
        this.owner = owner;
        this.inputManager = inputManager;
    }

    @Override
    public void run() {
        // Focus is requested before showSoftInput, which acts on the field passed in.
        owner.activity.personEditText.requestFocus();
        inputManager.showSoftInput(owner.activity.personEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}

/*
 * Moves focus to the editor's text field, then hides the soft keyboard using the window token of
 * whichever view holds focus.
 */
package alvifen.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the input field and hides the soft keyboard
 */
class HideKeyboardTask implements Runnable {
    final Activity_PhotoEditor activity;

    HideKeyboardTask(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.personEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With no focused view, a new unattached View is used; its window token is null, so no
        // keyboard window is matched.
        if(v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}

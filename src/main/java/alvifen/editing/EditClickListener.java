/*
 * Clears the editor's current selection on click, with no delay, by calling resetSelection.
 */
package alvifen.editing;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    EditClickListener(Activity_PhotoEditor editor2) {
        editor = editor2;
    }

    @Override
    public void onClick(View v) {
        editor.resetSelection();
    }
}

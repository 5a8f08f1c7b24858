/*
 * Runs after the add-text button press and resets the button label color. If the entry field is
 * empty it only warns. Otherwise it turns the field's text into a sticker, shows the sticker
 * panel, hides the input layout, schedules keyboard hiding 50 ms later and clears the field.
 */
package alvifen.editing;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

class AddTextRunnable implements Runnable {
    final AddTextClickListener owner;

    AddTextRunnable(AddTextClickListener addTextClickListener) {
        owner = addTextClickListener;
    }

    @Override
    public void run() {
        // White is the button's unpressed color.
        owner.editor.addTextLabel.setTextColor(Color.WHITE);
        // Only an exactly empty string triggers the warning; text made only of spaces still
        // becomes a sticker.
        if (owner.editor.personEditText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(owner.editor, "Please enter some text", Toast.LENGTH_SHORT).show();
        } else {
            owner.editor.addTextStickerWithFont(owner.editor.personEditText.getText().toString());
            owner.editor.textStickerPanel.setVisibility(View.VISIBLE);
            try {
                owner.editor.addTextHelperLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new HideKeyboardRunnable(this), 50);
            } catch (Exception e) {
            }
            owner.editor.personEditText.setText("");
        }
    }
}

package alvifen.editing;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap makes the text input editable and shows its cursor.
 */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TextTouchListener owner;

    DoubleTapListener(TextTouchListener listener) {
        this.owner = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        this.owner.activity.textInput.setFocusable(true);
        this.owner.activity.textInput.setFocusableInTouchMode(true);
        this.owner.activity.textInput.setClickable(true);
        this.owner.activity.textInput.setSelected(true);
        this.owner.activity.textInput.setCursorVisible(true);
        // Clears the placeholder prompt, ignoring case, so typing starts from an empty field.
        if (this.owner.activity.textInput.getText().toString().equalsIgnoreCase("Double tap to enter text")) {
            this.owner.activity.textInput.setText("");
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}

/*
 * On a double tap, makes the owner sticker's text view focusable and editable with a visible
 * cursor. It returns false, so the event is not reported as consumed.
 */
package alvifen.editing;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TextTouchListener owner;

    DoubleTapListener(TextTouchListener listener) {
        this.owner = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        this.owner.stickerLayout.textView.setFocusable(true);
        this.owner.stickerLayout.textView.setFocusableInTouchMode(true);
        this.owner.stickerLayout.textView.setClickable(true);
        this.owner.stickerLayout.textView.setSelected(true);
        this.owner.stickerLayout.textView.setCursorVisible(true);
        // The placeholder prompt is matched case-insensitively and cleared, so typing starts from
        // an empty field.
        if (this.owner.stickerLayout.textView.getText().toString().equalsIgnoreCase("Double tap to enter text")) {
            this.owner.stickerLayout.textView.setText("");
        }
        return false;
    }
}

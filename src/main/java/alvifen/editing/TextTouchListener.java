package alvifen.editing;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Drags the text sticker by its margins and shows its handles; a tap selects it, a double tap
 * goes to DoubleTapListener.
 */
class TextTouchListener implements View.OnTouchListener {
    final TextStickerLayout stickerLayout;
    final GestureDetector gestureDetector;
    private boolean moved;

    TextTouchListener(TextStickerLayout stickerLayout) {
        this.stickerLayout = stickerLayout;
        gestureDetector = new GestureDetector(stickerLayout.context, new DoubleTapListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event, even on a locked sticker, so a double tap still works
        // there.
        gestureDetector.onTouchEvent(event);
        // While the text is being edited the EditText gets the touches too, for its cursor.
        boolean editing = stickerLayout.textView.isFocusableInTouchMode();
        if (stickerLayout.locked) {
            return !editing;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerLayout.container.getLayoutParams();
        // Raw screen coordinates are used because the box moves under the finger, and
        // view-relative coordinates would shift with it.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger's offset from the box's top-left, so the box keeps that offset
                // instead of jumping to the finger.
                stickerLayout.touchDownX = x - params.leftMargin;
                stickerLayout.touchDownY = y - params.topMargin;
                // Reset on each new touch, so one drag does not make the next tap count as a drag.
                moved = false;
                stickerLayout.closeButton.setVisibility(View.VISIBLE);
                stickerLayout.rotateButton.setVisibility(View.VISIBLE);
                stickerLayout.zoomButton.setVisibility(View.VISIBLE);
                stickerLayout.borderButton.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                int left = x - stickerLayout.touchDownX;
                int top = y - stickerLayout.touchDownY;
                // A few pixels of jitter still count as a tap.
                if (Math.abs(left - params.leftMargin) + Math.abs(top - params.topMargin) > 10 || moved) {
                    moved = true;
                    params.leftMargin = left;
                    params.topMargin = top;
                    // Negative right and bottom margins let the box leave the canvas's edge.
                    params.rightMargin = -params.width;
                    params.bottomMargin = -params.height;
                    stickerLayout.container.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that dragged never counts as a click.
                if (!moved) {
                    stickerLayout.performClick();
                }
                break;
        }
        return !editing;
    }
}

/*
 * Rotates a text sticker as its rotate handle is dragged. Touch-down records the starting rotation
 * and the vector from the sticker's center to the finger. Each move then sets the rotation to that
 * start plus the angle turned since. A locked sticker consumes the touch unchanged.
 */
package alvifen.editing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class RotateTouchListener implements View.OnTouchListener {
    final TextStickerLayout stickerLayout;

    RotateTouchListener(TextStickerLayout stickerLayout) {
        this.stickerLayout = stickerLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (stickerLayout.locked) {
            // Returns true, so a locked sticker swallows the gesture without rotating.
            return stickerLayout.locked;
        }
        int x;
        int y;
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) stickerLayout.container.getLayoutParams();
        stickerLayout.parentLayout = (RelativeLayout) stickerLayout.getParent();
        int[] location = new int[2];
        stickerLayout.parentLayout.getLocationOnScreen(location);
        // Raw screen coordinates minus the parent's screen origin put the touch in the same space
        // as the container's margins.
        x = ((int) event.getRawX()) - location[0];
        y = ((int) event.getRawY()) - location[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stickerLayout.startRotation = stickerLayout.container.getRotation();
                stickerLayout.centerX = containerParams.leftMargin + (stickerLayout.getWidth() / 2);
                stickerLayout.centerY = containerParams.topMargin + (stickerLayout.getHeight() / 2);
                stickerLayout.pivotDx = x - stickerLayout.centerX;
                // Y is flipped (center minus touch) so that atan2 works with y pointing up.
                stickerLayout.pivotDy = stickerLayout.centerY - y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Angle between the touch-down vector and the current vector, both taken from the sticker's center
                int currentAngle = (int) (Math.toDegrees(Math.atan2(stickerLayout.pivotDy, stickerLayout.pivotDx)) - Math.toDegrees(Math.atan2(stickerLayout.centerY - y, x - stickerLayout.centerX)));
                // A hardware layer is set for the rotation.
                stickerLayout.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The modulo keeps the result within (-360, 360); for example, a start of 350 plus
                // a 20 degree turn gives 10.
                stickerLayout.container.setRotation((currentAngle + stickerLayout.startRotation) % 360.0f);
                break;
        }
        stickerLayout.container.invalidate();
        stickerLayout.textView.invalidate();
        stickerLayout.textView.refreshText();
        return true;
    }
}

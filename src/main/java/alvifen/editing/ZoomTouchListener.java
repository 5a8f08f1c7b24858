/*
 * Resizes the sticker's container from drags on the zoom handle. The down event records the finger
 * and the sticker's size. Each move sets the width and height to that start size plus the finger's
 * total travel, clamped to at least 150. The text refits after every event. While the sticker is
 * locked, touches are consumed and nothing changes.
 */
package alvifen.editing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Dragging the zoom handle resizes the sticker's box; the text refits it.
 */
class ZoomTouchListener implements View.OnTouchListener {
    final TextStickerLayout stickerLayout;
    private int startWidth, startHeight;

    ZoomTouchListener(TextStickerLayout stickerLayout) {
        this.stickerLayout = stickerLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (stickerLayout.locked) {
            return true;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerLayout.container.getLayoutParams();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Travel is measured from the down point, so a width of 300 with the finger moved
                // 200 left gives 100, which is clamped to 150.
                stickerLayout.touchDownX = x;
                stickerLayout.touchDownY = y;
                startWidth = stickerLayout.getWidth();
                startHeight = stickerLayout.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // The box keeps room for its handles: at least 150 px a side.
                params.width = Math.max(150, startWidth + x - stickerLayout.touchDownX);
                params.height = Math.max(150, startHeight + y - stickerLayout.touchDownY);
                params.rightMargin = -params.width;
                params.bottomMargin = -params.height;
                stickerLayout.container.setLayoutParams(params);
                break;
        }
        // Runs for every event, including down and up, so the text tracks each size step.
        stickerLayout.textView.refreshText();
        return true;
    }
}

/*
 * Removes a text sticker from its parent RelativeLayout when its close button is clicked, unless
 * the sticker is locked.
 */
package alvifen.editing;

import android.view.View;
import android.widget.RelativeLayout;

class CloseStickerClickListener implements View.OnClickListener {
    final TextStickerLayout stickerLayout;

    CloseStickerClickListener(TextStickerLayout stickerLayout2) {
        stickerLayout = stickerLayout2;
    }

    @Override
    public void onClick(View view) {
        if (!stickerLayout.locked) {
            stickerLayout.parentLayout = (RelativeLayout) stickerLayout.getParent();
            // The parent is clicked first, while the sticker is still attached.
            stickerLayout.parentLayout.performClick();
            stickerLayout.parentLayout.removeView(stickerLayout.container);
        }
    }
}

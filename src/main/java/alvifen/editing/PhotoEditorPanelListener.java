package alvifen.editing;

import android.view.View;

/**
 * Listener for panel
 */
class PhotoEditorPanelListener implements View.OnClickListener {

    // PhotoEditor
    final Activity_PhotoEditor activity;

    /**
     * Constructor
     *
     * @param activity PhotoEditor
     */
    PhotoEditorPanelListener(Activity_PhotoEditor activity) {
        // Tapping the panel area closes only the sticker list and un-presses its tab.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hide sticker list
        this.activity.stickerListPanel.setVisibility(View.GONE);
        this.activity.stickerPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
    }
}

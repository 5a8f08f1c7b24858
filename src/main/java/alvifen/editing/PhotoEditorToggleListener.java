package alvifen.editing;

import android.view.View;

/**
 * Listener for the sticker tab
 */
class PhotoEditorToggleListener implements View.OnClickListener {

    // PhotoEditor
    final Activity_PhotoEditor activity;

    /**
     * Constructor
     *
     * @param activity PhotoEditor
     */
    PhotoEditorToggleListener(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    /**
     * Toggles the sticker list. Every other module button is reset and the other panels are
     * hidden, so only one module looks active at a time.
     */
    @Override
    public void onClick(View v) {
        // change background to un-pressed for sticker module
        this.activity.stickerButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for background module
        this.activity.changeBgPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for edit image module
        this.activity.editPhotoPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for add image module
        this.activity.addPhotoPanel.setBackgroundColor(this.activity
                .getResources().getColor(R.color.bkgunpressedcolor));

        // hide backgrounds list
        this.activity.backgroundsPanel.setVisibility(View.GONE);

        // hide text sticker panel
        this.activity.textStickerPanel.setVisibility(View.GONE);

        // if sticker list is hidden
        if (this.activity.stickerListPanel.getVisibility() == View.GONE) {
            // show sticker list
            this.activity.stickerListPanel.setVisibility(View.VISIBLE);
            // change background to pressed
            this.activity.stickerPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                    .bkgpressedcolor));
        } else {
            // hide sticker list
            this.activity.stickerListPanel.setVisibility(View.GONE);
            // Closing the panel also un-presses its button, so the button state keeps matching the
            // panel's visibility.
            this.activity.stickerPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                    .bkgunpressedcolor));
        }
    }
}

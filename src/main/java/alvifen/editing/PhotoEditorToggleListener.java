package alvifen.editing;

import android.view.View;

/**
 * Listener for templates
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
     * Toggles the template panel. Every other module button is reset and the quotes panels are
     * hidden, so only one module looks active at a time.
     */
    @Override
    public void onClick(View v) {
        // change background to un-pressed for sticker module
        this.activity.stickerButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for quotes module
        this.activity.quotesButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for edit image module
        this.activity.editImageButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for add image module
        this.activity.addImageButton.setBackgroundColor(this.activity
                .getResources().getColor(R.color.bkgunpressedcolor));

        // hide quotes module
        this.activity.quotesPanel.setVisibility(View.GONE);

        // hide quotes templates
        this.activity.quotesListPanel.setVisibility(View.GONE);

        // if templates module is hidden
        if (this.activity.templatePanel.getVisibility() == View.GONE) {
            // show templates module
            this.activity.templatePanel.setVisibility(View.VISIBLE);
            // change background to pressed
            this.activity.templateButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                    .bkgpressedcolor));
        } else {
            // hide templates module
            this.activity.templatePanel.setVisibility(View.GONE);
            // Closing the panel also un-presses its button, so the button state keeps matching the
            // panel's visibility.
            this.activity.templateButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                    .bkgunpressedcolor));
        }
    }
}

package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * Listener for edit image button
 */
class PhotoEditorEditListener implements View.OnClickListener {

    // PhotoEditor
    final Activity_PhotoEditor activity;

    /**
     * Constructor
     *
     * @param activity PhotoEditor
     */
    PhotoEditorEditListener(Activity_PhotoEditor activity) {
        // Only the edit button is marked pressed. All other buttons and module panels are reset
        // before the image request.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // change background to un-pressed for sticker module
        this.activity.stickerButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for background module
        this.activity.changeBgPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for sticker module
        this.activity.stickerPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for add image module
        this.activity.addPhotoPanel.setBackgroundColor(this.activity
                .getResources().getColor(R.color.bkgunpressedcolor));

        // change background to pressed for edit image module
        this.activity.editPhotoPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgpressedcolor));

        // hide backgrounds list
        this.activity.backgroundsPanel.setVisibility(View.GONE);

        // hide sticker list
        this.activity.stickerListPanel.setVisibility(View.GONE);

        // hide text sticker panel
        this.activity.textStickerPanel.setVisibility(View.GONE);

        // call Runnable
        Handler handler = new Handler();
        // The delayed runnable un-presses the button again and then requests the image, so the
        // pressed color shows for about 100 ms.
        handler.postDelayed(new EditImageRunnable(this), 100);
    }
}

package alvifen.editing;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener for text module
 */
class PhotoEditorTextModuleListener implements View.OnClickListener {

    // PhotoEditor
    final Activity_PhotoEditor activity;

    /**
     * Constructor
     *
     * @param activity PhotoEditor
     */
    PhotoEditorTextModuleListener(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // hide backgrounds list
        this.activity.backgroundsPanel.setVisibility(View.GONE);

        // hide sticker list
        this.activity.stickerListPanel.setVisibility(View.GONE);

        // change background to un-pressed for sticker module
        this.activity.stickerButton.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for background module
        this.activity.changeBgPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for sticker module
        this.activity.stickerPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));
        // change background to un-pressed for edit image module
        this.activity.editPhotoPanel.setBackgroundColor(this.activity.getResources().getColor(R.color
                .bkgunpressedcolor));

        // change background to un-pressed for add image module
        this.activity.addPhotoPanel.setBackgroundColor(this.activity
                .getResources().getColor(R.color.bkgunpressedcolor));

        // show text panel layout
        this.activity.addTextHelperLayout.setVisibility(View.VISIBLE);

        // create slide panel animation
        this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.open_text_module);
        // This 500 ms duration replaces whatever duration the animation resource declares.
        this.activity.fadeAnimation.setDuration(500);
        this.activity.addTextHelperLayout.startAnimation(this.activity.fadeAnimation);

        // Fetched before the delayed task so that the task receives a ready manager.
        final InputMethodManager imm = (InputMethodManager) this.activity.getSystemService
                (Context
                .INPUT_METHOD_SERVICE);

        // A Handler made with no Looper binds to the current thread's looper, here the UI thread
        // that delivers the click.
        Handler handler = new Handler();

        // handle the soft keyboard shortly after the panel opens
        handler.postDelayed(new ShowKeyboardTask(this, imm), 50);
        // post() runs only after the panel has been laid out, so the canvas refresh sees the
        // panel's new size.
        this.activity.addTextHelperLayout.post(new RefreshCanvasTask(this));
    }
}

/*
 * Handles clicks on the change-background tab. It unpresses the other four tabs and hides the text
 * sticker and add-text panels, then toggles the backgrounds list and colours the background tab to
 * match.
 */
package alvifen.editing;

import android.view.View;

class EditorToolbarClickListener implements View.OnClickListener {

    final Activity_PhotoEditor activity;

    EditorToolbarClickListener(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every other tab is reset to unpressed before the background tab's state is toggled.
        activity.addQuotesPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.editPhotoPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.stickerPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.addTextPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        // These two panels are hidden on every click, whether the backgrounds list opens or
        // closes.
        activity.textStickerPanel.setVisibility(View.GONE);
        activity.addTextHelperLayout.setVisibility(View.GONE);
        // Each click toggles the backgrounds list, and the background tab's colour follows its visibility.
        if (activity.backgroundsPanel.getVisibility() == View.GONE) {
            activity.backgroundsPanel.setVisibility(View.VISIBLE);
            activity.changeBgPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
        } else {
            activity.backgroundsPanel.setVisibility(View.GONE);
            activity.changeBgPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        }
    }
}

/*
 * Opening quotes starts here: the click marks the quotes tab pressed and hides the backgrounds,
 * add-text helper, sticker list and text sticker panels. It also unpresses the other four tabs.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class QuotesClickListener implements View.OnClickListener{
    final Activity_PhotoEditor activity;

    QuotesClickListener(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The quotes tab shows as pressed until OpenQuotesTask resets it after the delay.
        activity.addQuotesPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
        activity.backgroundsPanel.setVisibility(View.GONE);
        activity.addTextHelperLayout.setVisibility(View.GONE);
        activity.stickerListPanel.setVisibility(View.GONE);
        activity.textStickerPanel.setVisibility(View.GONE);
        activity.changeBgPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.editPhotoPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.stickerPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.addTextPanel.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        // The handler uses the click thread's looper; after 100 ms OpenQuotesTask unpresses the
        // tab and starts the quotes screen.
        new Handler().postDelayed(new OpenQuotesTask(this), 100);
    }

}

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
        // The cut tab shows as pressed until OpenQuotesTask resets it after the delay.
        activity.cutTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
        activity.brushPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
        // Hides every panel and resets the other tabs before the quotes screen opens.
        activity.toggleButton.setVisibility(View.GONE);
        activity.layerPanel.setVisibility(View.GONE);
        activity.drawTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.effectTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.stickerTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.textTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        new Handler().postDelayed(new OpenQuotesTask(this), 100);
    }

}

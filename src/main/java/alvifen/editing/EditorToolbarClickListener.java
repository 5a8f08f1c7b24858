package alvifen.editing;

import android.view.View;

class EditorToolbarClickListener implements View.OnClickListener {

    final Activity_PhotoEditor activity;

    EditorToolbarClickListener(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every other tab is reset to unpressed before the draw tab's state is toggled.
        activity.cutTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.effectTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.stickerTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.textTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        activity.layerPanel.setVisibility(View.GONE);
        activity.textPanel.setVisibility(View.GONE);
        // Each click toggles the brush panel, and the draw tab's colour follows its visibility.
        if (activity.brushPanel.getVisibility() == View.GONE) {
            activity.brushPanel.setVisibility(View.VISIBLE);
            activity.drawTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgpressedcolor));
        } else {
            activity.brushPanel.setVisibility(View.GONE);
            activity.drawTab.setBackgroundColor(activity.getResources().getColor(R.color.bkgunpressedcolor));
        }
    }
}

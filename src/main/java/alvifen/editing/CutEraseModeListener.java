package alvifen.editing;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Listener for Erase Mode
 */
class CutEraseModeListener implements View.OnClickListener {

    // CutErase
    final Activity_CutErase activity;

    /**
     * Constructor
     *
     * @param activity CutErase
     */
    CutEraseModeListener(Activity_CutErase activity) {
        // Each click clears the repair flag and swaps between move mode and eraser mode,
        // using the seek bar layout's visibility as the current state.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // change background for pressed of erase layout
        this.activity.zoomButton.setBackgroundColor(this.activity.getResources().getColor(R
                .color.bkgpressedcolor));
        // repair is shown unpressed below, so its flag is cleared and the next repair click
        // turns repair on
        this.activity.repairMode = false;
        // change background for repair of erase layout
        this.activity.repairButton.setBackgroundColor(Color.parseColor("#BF65C3"));
        TextView stateText;
        String text;
        // if DimensionView visible
        if (this.activity.seekBarLayout.getVisibility() == View.VISIBLE) {

            // if visible set pressed icon on eraser image and enable move mode and set text to
            // erase
            this.activity.eraseStateImage.setImageResource(R.drawable.ic_erase_pressedbutton);
            // The seek bar shown means eraser mode was active. Switch to move mode, and the label
            // then offers ERASE.
            this.activity.cutView.setMoveMode();

            // DimensionView gone
            this.activity.seekBarLayout.setVisibility(View.GONE);
            stateText = this.activity.eraseStateText;
            text = "ERASE";
        } else {
            // if gone set pressed icon on zoom image and enable eraser mode and set text to zoom

            this.activity.eraseStateImage.setImageResource(R.drawable.ic_zoom_pressedbutton);
            this.activity.cutView.setEraserMode();
            if (this.activity.cutView.isDrawMode() && this.activity.cutView.resultBitmap != null) {
                // Refreshes inverseMatrix from drawMatrix before erasing, so touch points map into
                // bitmap coordinates. This is skipped when there is no result bitmap.
                this.activity.cutView.drawMatrix.invert(this.activity.cutView.inverseMatrix);
            }
            this.activity.seekBarLayout.setVisibility(View.VISIBLE);
            stateText = this.activity.eraseStateText;
            text = "ZOOM";
        }
        stateText.setText(text);
    }
}

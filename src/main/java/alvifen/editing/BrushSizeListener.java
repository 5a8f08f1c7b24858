package alvifen.editing;

import android.widget.SeekBar;

/**
 * Listener for brush size
 */
class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    // CutErase
    final Activity_CutErase activity;

    /**
     * Constructor
     *
     * @param activity CutErase
     */
    BrushSizeListener(Activity_CutErase activity) {
        // Brush width only changes above 25. Lower progress values keep the last width but still
        // redraw.
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // if progress is greater than limit
        if (progress > 25) {
            // set stroke width
            this.activity.cutView.brushPaint.setStrokeWidth(progress);
            // The radius is half the stroke width. For example, progress 40 gives width 40 and
            // radius 20.0.
            this.activity.cutView.brushRadius = progress * 1.0F / 2.0F;
        }
        this.activity.cutView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

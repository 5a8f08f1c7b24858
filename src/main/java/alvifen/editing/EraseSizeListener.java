/*
 * Maps the erase-size seek bar to the cut view's hand offset, which is set to twice the progress.
 */
package alvifen.editing;

import android.widget.SeekBar;

/**
 * Listener for erase size
 */
class EraseSizeListener implements SeekBar.OnSeekBarChangeListener {

    // CutErase
    final Activity_CutErase activity;

    /**
     * Constructor
     *
     * @param activity CutErase
     */
    EraseSizeListener(Activity_CutErase activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // set hand offset
        this.activity.cutView.handOffset = progress * 2;
        // Requests a redraw so the new offset (progress 40 gives 80) shows on screen at once.
        this.activity.cutView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

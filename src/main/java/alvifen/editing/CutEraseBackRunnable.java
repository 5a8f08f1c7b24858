/*
 * Delayed second step of the cut-and-erase back button, handing control to the activity's own back
 * handling.
 */
package alvifen.editing;

/**
 * Runnable for goBack
 */
class CutEraseBackRunnable implements Runnable {

    // CutEraseBackListener
    final CutEraseBackListener clickListener;

    /**
     * Constructor
     *
     * @param clickListener CutEraseBackListener
     */
    CutEraseBackRunnable(CutEraseBackListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.onBackPressed();
    }
}

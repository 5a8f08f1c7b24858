/*
 * Runnable that puts the cropping activity into its loading state, so the call can be posted to a
 * handler.
 */
package alvifen.editing;

class CropRunnable implements Runnable {
    final Activity_DrawCut activity;
    CropRunnable(Activity_DrawCut activity_DrawCut) {
        super();
        this.activity=activity_DrawCut;
    }

    public void run()
    {
        this.activity.showLoadingState();
    }
}

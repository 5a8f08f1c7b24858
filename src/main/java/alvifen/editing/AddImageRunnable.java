package alvifen.editing;

/**
 * Runnable for add image button
 */
class AddImageRunnable implements Runnable {

    // ToolbarResetListener
    final ToolbarResetListener clickListener;

    /**
     * Constructor
     *
     * @param clickListener ToolbarResetListener
     */
    AddImageRunnable(ToolbarResetListener clickListener) {
        // Started after a delay by ToolbarResetListener, so the pressed color shows briefly first.
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // change background to un-pressed for add image module
        this.clickListener.activity.addImageButton.setBackgroundColor(this.clickListener.activity
                .getResources().getColor(R.color.bkgunpressedcolor));
        // request an image to add
        this.clickListener.activity.requestImage(444, "ADD IMAGE");
    }
}

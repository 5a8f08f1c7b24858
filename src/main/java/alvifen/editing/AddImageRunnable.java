package alvifen.editing;

/**
 * Runnable for add image button
 */
class AddImageRunnable implements Runnable {

    // TabClickListener
    final TabClickListener clickListener;

    /**
     * Constructor
     *
     * @param clickListener TabClickListener
     */
    AddImageRunnable(TabClickListener clickListener) {
        // Started after a delay by TabClickListener, so the pressed color shows briefly first.
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // change background to un-pressed for add image module
        this.clickListener.editor.addPhotoPanel.setBackgroundColor(this.clickListener.editor
                .getResources().getColor(R.color.bkgunpressedcolor));
        // request an image to add
        this.clickListener.editor.showImagePickerDialog(444, "ADD IMAGE");
    }
}

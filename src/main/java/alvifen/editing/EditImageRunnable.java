package alvifen.editing;

/**
 * Runnable for edit image button
 */
class EditImageRunnable implements Runnable {

    // PhotoEditorEditListener
    final PhotoEditorEditListener clickListener;

    /**
     * Constructor
     *
     * @param clickListener PhotoEditorEditListener
     */
    EditImageRunnable(PhotoEditorEditListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // change background to un-pressed for edit image module
        this.clickListener.activity.editPhotoPanel.setBackgroundColor(this.clickListener.activity
                .getResources().getColor(R.color.bkgunpressedcolor));
        // request an image to edit
        this.clickListener.activity.showImagePickerDialog(222, "EDIT IMAGE");
    }
}

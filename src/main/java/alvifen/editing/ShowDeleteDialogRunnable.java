/*
 * Restores the delete icon and shows a confirmation dialog. Yes deletes through
 * DeletePhotoClickListener, and No just closes the dialog.
 */
package alvifen.editing;

class ShowDeleteDialogRunnable implements Runnable {
    final DeleteClickListener deleteOwner;

    ShowDeleteDialogRunnable(DeleteClickListener deleteOwner2) {
        deleteOwner = deleteOwner2;
    }

    @Override
    public void run() {
        deleteOwner.deleteButtonOwner.deleteButton.setImageResource(R.drawable.mydeletebutton_unpresed);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(deleteOwner.adapterOwner.activity);
        builder.setMessage("Are you sure to delete ?");
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; one of the
        // two buttons must be chosen.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DeletePhotoClickListener(this));
        builder.setNegativeButton("No", null);
        builder.create().show();
    }
}

package alvifen.editing;

class ShowDeleteDialogRunnable implements Runnable {
    final DeleteClickListener deleteOwner;

    ShowDeleteDialogRunnable(DeleteClickListener deleteOwner2) {
        deleteOwner = deleteOwner2;
    }

    @Override
    public void run() {
        deleteOwner.deleteButtonOwner.deleteButton.setImageResource(R.drawable.mydeletebutton_unpresed);
        android.support.v7.app.k.a_2 builder = new android.support.v7.app.k.a_2(deleteOwner.adapterOwner.activity);
        builder.a("Are you sure to delete ?");
        // The dialog can be dismissed only by a button.
        builder.a(false);
        builder.a("Yes", new DeletePhotoClickListener(this));
        // No does nothing; the dialog closes by itself.
        builder.b("No", null);
        builder.a().show();
    }
}

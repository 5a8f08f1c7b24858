/*
 * Starts deleting one creation. It shows the pressed delete icon on the tapped row; 100 ms later
 * ShowDeleteDialogRunnable restores the icon and asks for confirmation.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final Activity_MyCreations.CreationsAdapter adapterOwner;
    final Activity_MyCreations.CreationsAdapter.CreationViewHolder deleteButtonOwner;
    /**
     * This adapter position is captured when the listener is made, and the later deletion indexes
     * imagePaths with it.
     */
    final int position;

    DeleteClickListener(Activity_MyCreations.CreationsAdapter adapterOwner1, Activity_MyCreations.CreationsAdapter.CreationViewHolder deleteButtonOwner1, int position2) {
        adapterOwner = adapterOwner1;
        deleteButtonOwner = deleteButtonOwner1;
        position = position2;
    }

    @Override
    public void onClick(View view) {
        deleteButtonOwner.deleteButton.setImageResource(R.drawable.mydeletebutton_presed);
        Handler handler = new Handler();
        handler.postDelayed(new ShowDeleteDialogRunnable(this), 100);
    }
}

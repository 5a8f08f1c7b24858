package alvifen.editing;

import android.view.View;

class HideViewRunnable implements Runnable {
    final DismissClickListener owner;

    HideViewRunnable(DismissClickListener owner2) {
        owner = owner2;
    }

    /**
     * Runs 100 ms after the dismiss click.
     */
    @Override
    public void run() {
        owner.itemListener.adapterOwner.activity.photoLayout.setVisibility(View.GONE);
    }
}

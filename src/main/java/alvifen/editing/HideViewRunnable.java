/*
 * Delayed step of DismissClickListener that hides the background activity's photo-choice layout,
 * reached through the item listener chain.
 */
package alvifen.editing;

import android.view.View;

class HideViewRunnable implements Runnable {
    final DismissClickListener owner;

    HideViewRunnable(DismissClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.itemListener.adapterOwner.activity.photoLayout.setVisibility(View.GONE);
    }
}

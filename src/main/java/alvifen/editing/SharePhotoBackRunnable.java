/*
 * Delayed step of the share screen's back button that runs the activity's normal back-press
 * handling.
 */
package alvifen.editing;

class SharePhotoBackRunnable implements Runnable {
    final SharePhotoBackClickListener owner;

    SharePhotoBackRunnable(SharePhotoBackClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        owner.sharePhoto.onBackPressed();
    }
}

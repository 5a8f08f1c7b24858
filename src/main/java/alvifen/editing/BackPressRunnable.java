/*
 * Delayed half of the editor's back-button click; when run, it calls the editor's onBackPressed.
 */
package alvifen.editing;

class BackPressRunnable implements Runnable {
    final BackPressClickListener owner;

    BackPressRunnable(BackPressClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        owner.editor.onBackPressed();
    }
}

package alvifen.editing;

/**
 * Sends DelayedClickListener's activity back, as the back key would.
 */
class DelayedClickRunnable implements Runnable {
    final DelayedClickListener owner;

    DelayedClickRunnable(DelayedClickListener owner2) {
        owner = owner2;
    }

    @Override
    public void run() {
        // Runs 100 ms after the back button's click.
        owner.activity.onBackPressed();
    }
}

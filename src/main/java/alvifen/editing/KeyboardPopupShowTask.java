package alvifen.editing;

/**
 * Shows the keyboard height popup once the editor's root view is attached.
 */
class KeyboardPopupShowTask implements Runnable {
    final Activity_PhotoEditor activity;

    KeyboardPopupShowTask(Activity_PhotoEditor activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A popup needs an attached window token, so this runs posted.
        activity.keyboardHeightPopup.show();
    }
}

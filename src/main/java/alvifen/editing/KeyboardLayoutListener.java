package alvifen.editing;

import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener to monitor keyboard changes.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // KeyboardHeightPopup
    final KeyboardHeightPopup popup;

    /**
     * Constructor
     *
     * @param popup KeyboardHeightPopup
     */
    KeyboardLayoutListener(KeyboardHeightPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // This listener is registered on popupView itself, so the check only guards against the
        // field having been set to null later.
        if (popup.popupView != null) {
            // if popup view is not null check keyboard height
            popup.checkKeyboardHeight();
        }
    }
}

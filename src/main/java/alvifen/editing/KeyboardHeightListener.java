package alvifen.editing;

/**
 * KeyboardHeightListener to get keyboard height.
 */
public interface KeyboardHeightListener {
    /**
     * notify keyboard height while the keyboard changes
     *
     * @param height      keyboard height
     * @param orientation screen orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}

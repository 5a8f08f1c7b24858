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
    void notifyHeightChanged(int height, int orientation);
}

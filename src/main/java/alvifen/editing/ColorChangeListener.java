/*
 * Forwards each colour picked on the colour seek bar to the editor's selected text sticker, and
 * does nothing while none is selected.
 */
package alvifen.editing;

class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
    final Activity_PhotoEditor editor;

    ColorChangeListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {
        if (editor.selectedTextSticker != null) {
            editor.selectedTextSticker.setColorText(color);
        }
    }
}

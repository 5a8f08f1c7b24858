package alvifen.editing;

/**
 * The add-text helper's colour bar: keeps the colour for the next sticker and colours the input.
 */
class CustomColorChangeListener implements ColorSeekBar.OnColorChangeListener {
    final Activity_PhotoEditor editor;

    CustomColorChangeListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorChanged(int colorBarPosition, int alphaBarPosition, int color) {
        // textColor is kept for the next sticker; only the input is recoloured now, not stickers
        // already placed.
        editor.textColor = color;
        editor.personEditText.setTextColor(color);
    }
}

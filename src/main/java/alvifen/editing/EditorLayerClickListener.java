/*
 * Does the same steps as the font layer listener. It brings the tapped layer to the front, asks
 * the editor to clear sticker borders, hides the helper and backgrounds panels, and stores the
 * layer as the sticker that later colour changes act on.
 */
package alvifen.editing;

import android.view.View;

/** Selects the tapped layer and shows the layer panel */
class    EditorLayerClickListener implements View.OnClickListener {
    final TextStickerLayout layer;
    final Activity_PhotoEditor editor;

    EditorLayerClickListener(Activity_PhotoEditor editor, TextStickerLayout layer) {

        this.editor = editor;
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.bringToFront();
        editor.clearStickerBorders();
        // The panel is hidden here and made visible again below, so it always ends visible.
        editor.textStickerPanel.setVisibility(View.GONE);
        editor.addTextHelperLayout.setVisibility(View.GONE);
        editor.backgroundsPanel.setVisibility(View.GONE);
        editor.textStickerPanel.setVisibility(View.VISIBLE);
        editor.selectedTextSticker = layer;
    }
}

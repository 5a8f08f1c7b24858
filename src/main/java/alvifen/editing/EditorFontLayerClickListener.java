/*
 * Selects a tapped text sticker layer. It raises the layer, clears sticker borders through the
 * editor, hides the helper and backgrounds panels, and makes the layer the target of later colour
 * changes.
 */
package alvifen.editing;

import android.view.View;

class EditorFontLayerClickListener implements View.OnClickListener {

    final TextStickerLayout layer;
    final Activity_PhotoEditor editor;

    EditorFontLayerClickListener(Activity_PhotoEditor editor, TextStickerLayout layer) {

        this.editor = editor;
        this.layer = layer;
    }

    @Override
    public void onClick(View view) {
        layer.bringToFront();
        editor.clearStickerBorders();
        editor.textStickerPanel.setVisibility(View.GONE);

        editor.addTextHelperLayout.setVisibility(View.GONE);
        editor.backgroundsPanel.setVisibility(View.GONE);
        // The panel is hidden first and shown again here, so it always ends visible.
        editor.textStickerPanel.setVisibility(View.VISIBLE);
        editor.selectedTextSticker = layer;
    }
}

/*
 * On a tap of a font entry, sets that font from the editor's font list on the selected text
 * sticker, if one exists. It then records the index as the selected text font and refreshes the
 * adapter so the list redraws its selection.
 */
package alvifen.editing;

import android.view.View;
import android.widget.Toast;

class FontClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor.FontAdapter adapter;
  final int index;
  FontClickListener(Activity_PhotoEditor.FontAdapter fontAdapter, int index) {
    this.adapter=fontAdapter;
    this.index=index;
  }

  public void onClick(View view)
  {
    try
    {
      // With no sticker selected the font is not looked up, yet the index is still recorded below.
      // If any step throws, such as an index outside the font list, the catch shows the toast and
      // the index is left unchanged.
      if (this.adapter.editor.selectedTextSticker != null)
        this.adapter.editor.selectedTextSticker.setFont(this.adapter.editor.fontList.get(index));
      this.adapter.editor.selectedTextFontIndex=index;
      this.adapter.notifyDataSetChanged();
      return;
    }
    catch (Exception e)
    {
      Toast.makeText(this.adapter.context, "Text sticker is not selected", Toast.LENGTH_SHORT).show();
    }
  }
}

/*
 * On a tap of a typeface entry, applies that font from the editor's font list to the editor's
 * person text field, records it as the selected font and refreshes the list. If any step throws,
 * such as an index outside the font list, a toast is shown. Because setTypeface runs first, the
 * index is recorded only when it succeeds.
 */
package alvifen.editing;

import android.view.View;
import android.widget.Toast;

class TypefaceClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor.TextStyleAdapter adapter;
  final int index;
  TypefaceClickListener(Activity_PhotoEditor.TextStyleAdapter textStyleAdapter, int paramInt) {
    this.adapter=textStyleAdapter;
    this.index=paramInt;
  }

  public void onClick(View paramView)
  {
    try
    {
      this.adapter.editor.personEditText.setTypeface(this.adapter.editor.fontList.get(index));
      this.adapter.editor.selectedFontIndex=index;
      this.adapter.notifyDataSetChanged();
      return;
    }
    catch (Exception localException)
    {
      Toast.makeText(this.adapter.context, "Text sticker is not selected", Toast.LENGTH_SHORT).show();
    }
  }
}

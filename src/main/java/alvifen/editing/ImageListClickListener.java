/*
 * On a tap of a sticker entry, decodes the image file at that index of the editor's sticker paths
 * on the click thread. It adds the image to the editor as a sticker, records the index as selected
 * and refreshes the list. A file BitmapFactory cannot decode yields null, and that null is passed
 * on.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class ImageListClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor.StickerAdapter adapter;
  final int index;
  ImageListClickListener(Activity_PhotoEditor.StickerAdapter stickerAdapter, int index) {
    this.adapter=stickerAdapter;
    this.index=index;
  }

  public void onClick(View view)
  {
    Bitmap bitmap = BitmapFactory.decodeFile(this.adapter.editor.stickerPaths.get(index));
    this.adapter.editor.addStickerFromBitmap(bitmap);
    this.adapter.editor.selectedStickerIndex=index;
    this.adapter.notifyDataSetChanged();
  }
}

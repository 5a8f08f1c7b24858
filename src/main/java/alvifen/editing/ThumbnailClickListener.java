/*
 * On a tap of a background thumbnail, records the index as selected, decodes the image file at
 * that path, sets it as the canvas layout's background, and refreshes the list so it redraws the
 * selection.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

class ThumbnailClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor.BackgroundAdapter adapter;
  final int index;
  ThumbnailClickListener(Activity_PhotoEditor.BackgroundAdapter backgroundAdapter, int paramInt) {
    this.adapter=backgroundAdapter;
    this.index=paramInt;
  }

  public void onClick(View paramView)
  {
    this.adapter.editor.selectedBackgroundIndex=index;
    Bitmap localBitmap = BitmapFactory.decodeFile(this.adapter.editor.backgroundPaths.get(this.adapter.editor.selectedBackgroundIndex));
    // setBackground exists only from API 16 (Jelly Bean), so older devices go through
    // setBackgroundDrawable, which takes the same drawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      this.adapter.editor.canvasLayout.setBackgroundDrawable(new BitmapDrawable(localBitmap));
    }
    else {
      this.adapter.editor.canvasLayout.setBackground(new BitmapDrawable(localBitmap));
    }

    this.adapter.notifyDataSetChanged();
  }
}

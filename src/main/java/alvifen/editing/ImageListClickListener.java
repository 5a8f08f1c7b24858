package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class ImageListClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor.ImageListAdapter adapter;
  final int index;
  ImageListClickListener(Activity_PhotoEditor.ImageListAdapter imageListAdapter, int paramInt) {
    this.adapter=imageListAdapter;
    this.index=paramInt;
  }

  public void onClick(View paramView)
  {
    // The bitmap is decoded on the UI thread on every click, with no caching.
    Bitmap localBitmap = BitmapFactory.decodeFile(this.adapter.editor.imagePaths.get(index));
    this.adapter.editor.showBitmap(localBitmap);
    // Recorded after showing the bitmap so the refresh highlights the new selection.
    this.adapter.editor.selectedImageIndex=index;
    this.adapter.notifyDataSetChanged();
  }
}

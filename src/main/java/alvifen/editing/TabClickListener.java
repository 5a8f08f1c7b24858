/*
 * Switches the editor to its add-photo tab. It paints the sticker button and the other panel tabs
 * unpressed and addPhotoPanel pressed, and hides the backgrounds, sticker list and text sticker
 * panels. AddImageRunnable then runs 100 ms later on the calling thread's handler.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class TabClickListener implements View.OnClickListener
{
  final Activity_PhotoEditor editor;
  TabClickListener(Activity_PhotoEditor activity_PhotoEditor) {
    this.editor=activity_PhotoEditor;
  }

  public void onClick(View paramView)
  {
    this.editor.stickerButton.setBackgroundColor(this.editor.getResources().getColor(R.color.bkgunpressedcolor));
    this.editor.changeBgPanel.setBackgroundColor(this.editor.getResources().getColor(R.color.bkgunpressedcolor));
    this.editor.stickerPanel.setBackgroundColor(this.editor.getResources().getColor(R.color.bkgunpressedcolor));
    this.editor.editPhotoPanel.setBackgroundColor(this.editor.getResources().getColor(R.color.bkgunpressedcolor));
    this.editor.addPhotoPanel.setBackgroundColor(this.editor.getResources().getColor(R.color.bkgpressedcolor));
    this.editor.backgroundsPanel.setVisibility(View.GONE);
    this.editor.stickerListPanel.setVisibility(View.GONE);
    this.editor.textStickerPanel.setVisibility(View.GONE);
    // The image step is posted rather than called, so it runs after this click handler has
    // returned.
    new Handler().postDelayed(new AddImageRunnable(this), 100L);
  }
}

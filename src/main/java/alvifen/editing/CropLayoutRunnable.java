/*
 * Sets up the drawing stage once the eraser layout has been measured. It reads the layout's size,
 * captures it, and refits the width or the height to the capture's aspect ratio, storing the fit
 * and scaled sizes on the activity. It then looks up the layout and indicator views and builds a
 * fresh DrawingView. That view is wired to the indicator, the zoom button and the layout, and is
 * placed on top of the layout. The sizes it reads are zero before layout has run.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class CropLayoutRunnable implements Runnable
{
  final Activity_DrawCut activity;
  CropLayoutRunnable(Activity_DrawCut activity) {
    super();
    this.activity=activity;
  }

  public void run()
  {
    // fitHeight takes the layout height and fitWidth its width; both are then refit to the
    // captured image's aspect ratio.
    this.activity.fitHeight = this.activity.eraserLayout.getHeight();
    this.activity.fitWidth = this.activity.eraserLayout.getWidth();
    Bitmap captured = Activity_DrawCut.captureView(this.activity.eraserLayout);
    this.activity.drawable = new BitmapDrawable(captured);
    // A portrait capture keeps the full height and narrows the width. For example, a 1080 x 1500
    // layout and a 600 x 900 capture give fitWidth = 1500 * 600 / 900 = 1000, with scaledHeight
    // 1500.
    if (this.activity.drawable.getIntrinsicHeight() > this.activity.drawable.getIntrinsicWidth())
    {
      this.activity.fitWidth=this.activity.fitHeight * this.activity.drawable.getIntrinsicWidth() / this.activity.drawable.getIntrinsicHeight();
      this.activity.scaledWidth=this.activity.fitHeight * this.activity.drawable.getIntrinsicWidth() / this.activity.drawable.getIntrinsicHeight();
      this.activity.scaledHeight=this.activity.fitHeight;
    }
    else
    {
      // A landscape or square capture keeps the full width. For example, a 1080-wide layout and a
      // 900 x 600 capture give fitHeight = 1080 * 600 / 900 = 720, and scaledHeight works out to
      // the same 720.
      this.activity.fitHeight=this.activity.fitWidth * this.activity.drawable.getIntrinsicHeight() / this.activity.drawable.getIntrinsicWidth();
      this.activity.scaledWidth=this.activity.fitWidth;
      this.activity.scaledHeight=(this.activity.scaledWidth * this.activity.drawable.getIntrinsicHeight() / this.activity.drawable.getIntrinsicWidth());
    }
    // With MATRIX scale type, the image view positions its picture through its image matrix rather
    // than a fit rule.
    this.activity.userImageView.setScaleType(ImageView.ScaleType.MATRIX);
    this.activity.eraserLayout=((RelativeLayout)this.activity.findViewById(R.id.eraserel));
    this.activity.indicatorView=((ImageView)this.activity.findViewById(R.id.imageview2));
    // A new DrawingView is built on each run and sized to fill its parent.
    this.activity.drawingView=new DrawingView(this.activity.getApplicationContext(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.activity.drawingView.setIndicatorView(this.activity.indicatorView);
    this.activity.drawingView.setZoom(this.activity.zoomButton);
    this.activity.drawingView.setMain(this.activity.eraserLayout);
    this.activity.eraserLayout.removeView(this.activity.drawingView);
    this.activity.eraserLayout.addView(this.activity.drawingView);
  }
}

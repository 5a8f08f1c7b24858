/*
 * Turns the user's drawn strokes into a cut-out image. It hides the stroke overlay, captures the
 * eraser layout as a bitmap, and draws every stored stroke path onto a blank bitmap of the same
 * size to form a mask. SRC_IN compositing then keeps only the captured pixels inside that mask.
 * The result is cropped to the bounds kept in DrawingState, clamped to the bitmap, handed on
 * through BitmapHolder and opened in Activity_CutErase. A selection that is too small shows a
 * toast and reloads the image instead.
 */
package alvifen.editing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;

class CropConfirmListener implements View.OnClickListener
{
  final Activity_DrawCut activity;

  CropConfirmListener(Activity_DrawCut activity)
  {
    this.activity=activity;
  }

  public void onClick(View view)
  {
    // A transparent paint makes the stroke overlay disappear before the layout is captured.
    DrawingView.paint.setColor(Color.TRANSPARENT);
    this.activity.drawingView.invalidate();
    Bitmap localBitmap1 = Activity_DrawCut.captureView(this.activity.eraserLayout);
    // The mask bitmap matches the capture's width, height and config, so the two line up when
    // composited at the same origin.
    Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1.getWidth(), localBitmap1.getHeight(), localBitmap1.getConfig());
    Canvas localCanvas = new Canvas(localBitmap2);
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    // Each stroke path is drawn with the same anti-aliased paint in its default fill style, so the
    // area each stroke encloses becomes opaque mask.
    Iterator<Pair<Path, Paint>> localIterator = DrawingState.undoStrokes.iterator();
    // The loop draws one path per pass and runs the finishing block only once the iterator is
    // empty, so every stroke is in the mask before compositing starts.
    while (true)
    {
      if (!localIterator.hasNext())
      {
        // SRC_IN keeps a captured pixel only where the mask already has alpha, so the layout shows
        // through the drawn shape and nothing else does.
        localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        localCanvas.drawBitmap(localBitmap1, 0.0F, 0.0F, localPaint);
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(1.0F, 1.0F);
        // Clamping the bounds to the bitmap keeps the crop inside it: a minX of -12 becomes 0, and
        // a maxX of 1100 on a 1080-wide bitmap becomes 1080.
        if (DrawingState.minX < 0)
          DrawingState.minX=0;
        if (DrawingState.minY < 0)
          DrawingState.minY=0;
        if (DrawingState.maxY > localBitmap2.getHeight())
          DrawingState.maxY=localBitmap2.getHeight();
        if (DrawingState.maxX > localBitmap2.getWidth())
          DrawingState.maxX=localBitmap2.getWidth();
        // A width or height of 5 pixels or less counts as no selection.
        if (DrawingState.maxX - DrawingState.minX > 5 && DrawingState.maxY - DrawingState.minY > 5)
        {
          // The crop starts at (minX, minY) and spans the bounds: minX 100, maxX 400, minY 50,
          // maxY 250 gives a 300 x 200 bitmap.
          Bitmap localBitmap3=Bitmap.createBitmap(localBitmap2, DrawingState.minX, DrawingState.minY, DrawingState.maxX - DrawingState.minX, DrawingState.maxY - DrawingState.minY, localMatrix, true);
          DrawingState.cutBitmap=localBitmap3;
          // The drawing overlay is detached before the cut-out is stored and the next screen is
          // launched.
          this.activity.eraserLayout.removeView(this.activity.drawingView);
          BitmapHolder.bitmap=DrawingState.cutBitmap;
          this.activity.findViewById(R.id.imageview2).setEnabled(false);
          this.activity.doneButton.setVisibility(View.VISIBLE);
          // Request code 335 identifies this launch when its result comes back.
          this.activity.startActivityForResult(new Intent(this.activity, Activity_CutErase.class), 335);
          return;
        }
        // This branch is reached when either side is 5 pixels or less, including when the clamped
        // bounds cross over.
        Toast.makeText(this.activity, "Move your fingers on image to crop", Toast.LENGTH_SHORT).show();
        this.activity.eraserLayout.removeView(this.activity.drawingView);
        this.activity.loadImageDelayed();
        return;
      }
      Path localPath = localIterator.next().first;
      localCanvas.drawPath(localPath, localPaint);
    }
  }
}

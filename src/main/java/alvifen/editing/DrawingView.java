/*
 * onTouch drives each stroke: down calls startStroke, move calls extendStroke and updatePreview,
 * and up calls finishStroke, while the stroke bounds grow in DrawingState. onDraw repaints every
 * (path, paint) pair in the local list. The static paint and eraseMode are shared by all
 * instances, so changing them affects every view. setIndicatorView, setMain and setZoom must be
 * called before the first touch, since the touch handlers use those views directly.
 */
package alvifen.editing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * View that records dashed touch strokes, tracks their bounds in DrawingState
 * and shows a round zoom preview while drawing.
 */
public class DrawingView extends View implements View.OnTouchListener {

    /**
     * Static, so one paint serves all instances, and each initPaint call replaces it.
     */
    public static Paint paint;
    private Canvas canvas;
    private Path path;
    private Path mirrorPath;
    /**
     * Entries hold references, not copies, so resetting path in startStroke changes every entry
     * pointing to it.
     */
    ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();

    // Previous touch point
    private float prevX, prevY;

    ImageView zoomView, indicatorView;
    RelativeLayout mainLayout;
    Bitmap zoomBitmap;

    // Touch-down point, also used as the mirror path offset
    private float downX;
    private float downY;
    /**
     * Subtracted from each mirror point, so the mirror path starts at (0,0) rather than the touch
     * point.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Static, so one flag changes startStroke for every instance.
     */
    public static boolean eraseMode = false;

    @SuppressLint("NewApi")
    public DrawingView(Context context, int drawingPadWidth, int drawingPadHeight) {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnTouchListener(this);

        setDrawingCacheEnabled(true);

        initPaint();

        // The view takes the caller's pad size rather than sizing from its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(drawingPadWidth, drawingPadHeight);

        setLayoutParams(params);
    }

    /**
     * Renders v at its current size into a new ARGB_8888 bitmap; a zero width or height makes
     * createBitmap throw.
     */
    public static Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    /**
     * Ends the current stroke and starts a new path
     */
    private void finishStroke() {
        // Assigns the same list, not a copy, so the next ACTION_DOWN's clear() empties undoStrokes
        // too.
        DrawingState.undoStrokes = DrawingState.strokes;

        // Closes the outline back to the touch-down point.
        path.lineTo(downX, downY);
        canvas.drawPath(path, paint);
        // The finished path stays in earlier pairs; a fresh Path is added so the next stroke edits
        // that one instead.
        path = new Path();
        strokes.add(new Pair<>(path, paint));
    }

    /**
     * @param x, coordinate of the event point
     * @param y, coordinate of the event point
     */
    private void extendStroke(float x, float y) {

        float dx = Math.abs(x - prevX);
        float dy = Math.abs(y - prevY);
        // Both distances are absolute values, so this passes for every move event.
        if (dx >= 0 || dy >= 0) {

            //Adding standard Line
            path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);

            //Adding Mirror Path
            mirrorPath.quadTo(prevX - offsetX, prevY - offsetY, ((x - offsetX) + (prevX - offsetX)) / 2, ((y - offsetY) + (prevY - offsetY)) / 2);

            //Consume last values
            prevX = x;
            prevY = y;


            // Adds another pair for the same path on each move, so the shared list grows by one
            // per event.
            DrawingState.strokes.add(new Pair<>(path, paint));
        }
    }

    private void startStroke(float x, float y) {
        // Erase mode restyles the shared paint to a 6 px white line and keeps earlier pairs;
        // otherwise the local list is emptied and holds only the current path.
        if(eraseMode) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(6);
            strokes.add(new Pair<>(path, paint));
        } else {
            strokes.removeAll(strokes);
            strokes.add(new Pair<>(path, paint));

            DrawingState.strokes.add(new Pair<>(path, paint));
        }
        // Reset comes after adding, so the new pair points at this emptied path that then starts
        // at (x, y).
        path.reset();
        mirrorPath.reset();
        path.moveTo(x, y);
        mirrorPath.moveTo(0, 0);
        offsetX = x;
        offsetY = y;

        prevX = x;
        prevY = y;
        downX = x;
        downY = y;
    }

    /**
     * Sets up the dashed stroke paint and empty paths
     */
    public void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Dashes are 10 px on, 10 px off, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        canvas = new Canvas();
        path = new Path();
        mirrorPath = new Path();

        // Registers the empty path so onDraw has an entry before the first touch.
        strokes.add(new Pair<>(path, paint));
        invalidate();
    }

    /**
     * Crops a 200x200 area of the main layout near the touch point and shows it as a circle
     */
    public void updatePreview(float rawX, float rawY) {
        // Keeps the 200x200 crop inside the layout. In a 720-wide layout, x 700 is pulled to 620,
        // giving corner 520; x 30 gives -70, zeroed below.
        float clampedX = rawX;
        float clampedY = rawY;
        if ((clampedX + 100) > mainLayout.getWidth())
            clampedX = mainLayout.getWidth() - 100;
        if ((clampedY + 100) > mainLayout.getHeight())
            clampedY = mainLayout.getHeight() - 100;

        int x = (int) (clampedX - 100);
        int y = (int) (clampedY - 100);
        // The crop's corner is zeroed only when negative; a layout under 200 px would make
        // createBitmap throw.
        x = x < 0 ? 0 : x;
        y = y < 0 ? 0 : y;
        // Captures the whole layout on every move event, then keeps only the crop.
        zoomBitmap = captureView(mainLayout);
        zoomBitmap = Bitmap.createBitmap(zoomBitmap, x, y, 200, 200);
        final Bitmap output = Bitmap.createBitmap(zoomBitmap.getWidth(), zoomBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        BitmapShader shader = new BitmapShader(zoomBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // This local paint shadows the static field, so the stroke paint is left alone.
        Paint paint = new Paint();
        paint.setShader(shader);


        paint.setAntiAlias(true);
        Canvas c = new Canvas(output);

        // Circle of radius 100 at (100,100); the corners outside it stay transparent.
        c.drawCircle(zoomBitmap.getWidth() / 2, zoomBitmap.getHeight() / 2, zoomBitmap.getWidth() / 2, paint);
        zoomView.setImageBitmap(output);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> stroke : strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Truncated coordinates for the bounds, e.g. 12.9 becomes 12.
        int nX = (int) x, nY = (int) y;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared before startStroke, so the shared list holds only pairs from this touch.
                DrawingState.strokes.clear();
                startStroke(x, y);

                // Stroke bounds start at the touch point
                DrawingState.minX = nX;
                DrawingState.maxX = nX;
                DrawingState.minY = nY;
                DrawingState.maxY = nY;
                zoomView.setVisibility(View.VISIBLE);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                // Each move only widens the box started at the touch-down point.
                if (nX < DrawingState.minX) {
                    DrawingState.minX = nX;
                }
                if (nX > DrawingState.maxX) {
                    DrawingState.maxX = nX;
                }
                if (nY < DrawingState.minY) {
                    DrawingState.minY = nY;
                }
                if (nY > DrawingState.maxY) {
                    DrawingState.maxY = nY;
                }

                invalidate();
                updatePreview(x, y);

                break;

            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                indicatorView.setEnabled(true);
                zoomBitmap = null;
                zoomView.setVisibility(View.GONE);

                break;

            default:
                break;
        }

        // Consuming every event keeps MOVE and UP arriving for this gesture.
        return true;
    }

    public void setIndicatorView(ImageView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public void setMain(RelativeLayout mainLayout) {
        this.mainLayout = mainLayout;
    }

    public void setZoom(ImageView zoomView) {
        this.zoomView = zoomView;
    }
}

/*
 * Lets the user erase parts of the image in BitmapHolder.bitmap and paint original pixels back,
 * with undo, redo and reset. The activity finds its views, adds a CutEraseView over a checkerboard
 * background and hands each button and seek bar to a listener object that receives this activity.
 * The view draws into a working copy of the image. Each finished stroke is stored as a PathState
 * (path, inverse matrix, paint) in the activity's strokes list. Undo and redo move entries between
 * strokes and undoneStrokes, and redrawAll replays the list onto a fresh copy of the source. In
 * move mode, touches pan, pinch-zoom and rotate the display matrix instead of drawing.
 */
package alvifen.editing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

public class Activity_CutErase extends Activity {
    public static Bitmap sourceBitmap;
    ImageView backButton;
    /**
     * Filled from the "backtowhere" extra; stays null when the intent carries no extras.
     */
    String backTarget = null;
    LinearLayout zoomButton, undoButton,redoButton, repairButton;
    boolean repairMode;
    LinearLayout seekBarLayout;
    /**
     * Committed strokes in drawing order, appended by finishStroke and replayed in this order by
     * redrawAll.
     */
    ArrayList<PathState> strokes = new ArrayList<>();
    TextView eraseStateText;
    SeekBar eraserSeekBar, cursorSeekBar;
    CutEraseView cutView;
    ImageView doneButton, resetButton,eraseStateImage;
    int sdkVersion;
    RelativeLayout parentLayout;
    /**
     * Strokes taken off by undo, most recent last. Cleared by a new stroke's ACTION_DOWN, by reset
     * and by setBitmap, so redo only works straight after undo.
     */
    ArrayList<PathState> undoneStrokes = new ArrayList<>();

    void initViews() {
        eraseStateText = (TextView) findViewById(R.id.erase_state_text);
        eraseStateImage = (ImageView) findViewById(R.id.erase_state);
        backButton = (ImageView) findViewById(R.id.back_button);
        doneButton = (ImageView) findViewById(R.id.done_button);
        zoomButton = (LinearLayout) findViewById(R.id.zoom_button);
        repairButton = (LinearLayout) findViewById(R.id.repair_button);
        resetButton = (ImageView) findViewById(R.id.reset_button);
        seekBarLayout = (LinearLayout) findViewById(R.id.erase_seekbarlinlay);

        parentLayout = (RelativeLayout) findViewById(R.id.erase_parentrel);
        undoButton = (LinearLayout) findViewById(R.id.undo_button);
        redoButton = (LinearLayout) findViewById(R.id.redo_button);
        eraserSeekBar = (SeekBar) findViewById(R.id.seekbarEraser);
        cursorSeekBar = (SeekBar) findViewById(R.id.seekbarCursor);
        // A progress of 25 matches the view's initial brushRadius of 25.
        eraserSeekBar.setProgress(25);
        cursorSeekBar.setProgress(70);
        this.sdkVersion = Build.VERSION.SDK_INT;
        // setBackground needs API 16 (JELLY_BEAN); older devices use the deprecated
        // setBackgroundDrawable.
        if (this.sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            this.parentLayout.setBackgroundDrawable(CheckerboardDrawable.create());
        } else {
            this.parentLayout.setBackground(CheckerboardDrawable.create());
        }
        Intent it = getIntent();
        if (!(it == null || it.getExtras() == null)) {
            this.backTarget = it.getStringExtra("backtowhere");
        }
        String toastMsg = "Loading image failed";
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The view reads the shared BitmapHolder.bitmap. A null bitmap does not throw here;
            // setBitmap then leaves resultBitmap null and onDraw shows "No image".
            this.cutView = new CutEraseView(getApplicationContext(), BitmapHolder.bitmap);
            this.parentLayout.addView(this.cutView, params);
            this.cutView.setMoveMode();
            // Sliders stay hidden while the view starts in move mode.
            this.seekBarLayout.setVisibility(View.GONE);
            // Returning here skips the failure toast below.
            return;
        } catch (OutOfMemoryError outEx) {
            toastMsg = "Memory error";
        } catch (Exception e) {
        }
        // Only reached when the editing view could not be set up
        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        // A failed setup goes through the same discard dialog as the back key, so the screen stays
        // until the user answers.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to discard changes ?");
        // Not cancelable, so the dialog closes only through Yes or No; No (null listener) just
        // dismisses it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new CutEraseExitListener(this));
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.create().show();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuterase);
        // Must follow setContentView so findViewById finds the layout's views, and must precede
        // the listener setup because it fills the button fields.
        initViews();
        this.undoButton.setOnClickListener(new CutEraseUndoListener(this));
        this.redoButton.setOnClickListener(new CutEraseRedoListener(this));
        this.repairButton.setOnClickListener(new CutEraseRepairListener(this));
        this.resetButton.setOnClickListener(new CutEraseResetListener(this));
        this.doneButton.setOnClickListener(new CutEraseDoneListener(this));
        this.backButton.setOnClickListener(new CutEraseBackListener(this));
        this.zoomButton.setOnClickListener(new CutEraseModeListener(this));
        this.eraserSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        this.cursorSeekBar.setOnSeekBarChangeListener(new EraseSizeListener(this));
    }

    /**
     * Shows resultBitmap through drawMatrix, which maps bitmap pixels to the screen. Stroke paths
     * are built in screen coordinates and drawn into resultBitmap through inverseMatrix.
     */
    public class CutEraseView extends View {
        public Context context;
        /**
         * Draws into resultBitmap, not onto the screen.
         */
        Canvas canvas;
        Paint brushPaint;
        private Shader brushShader;
        private Bitmap sourceBitmap;
        public Bitmap resultBitmap;
        private int viewWidth, viewHeight;
        /**
         * drawMatrix maps bitmap to screen; savedMatrix is its snapshot at the start of a pan or
         * pinch, so each move applies the gesture from that snapshot rather than adding up.
         */
        public Matrix drawMatrix,savedMatrix;
        /**
         * 0 = idle, 1 = one-finger pan, 2 = pinch; read only in move mode.
         */
        private int touchMode;
        PointF downPoint, midPoint;
        private float lastSpan;
        private float initialSpan;
        /**
         * Set once a second finger lands in move mode; while non-null, pinch moves also rotate.
         */
        float[] startTouches = null;
        private float lastAngle;
        private float initialAngle;
        private float currentAngle;
        boolean drawMode = true;
        float brushRadius;
        private Bitmap inputBitmap, handleBitmap;
        private Matrix handleMatrix;
        private float handScale;
        /**
         * Distance in pixels between the finger and the brush point above it.
         */
        int handOffset;
        private float lastX, lastY;
        private float touchX, touchY;
        private float handleX, handleY;
        /**
         * Built only in setBitmap, from the drawMatrix set there.
         */
        Matrix inverseMatrix;
        Path strokePath;
        Paint handPaint;

        public CutEraseView(Context context, Bitmap bmp) {
            super(context);
            this.context = context;
            this.drawMatrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.touchMode = 0;
            this.downPoint = new PointF();
            this.midPoint = new PointF();
            this.initialSpan = 1;
            this.startTouches = null;
            this.initialAngle = 0.0f;
            this.currentAngle = 0.0f;
            this.brushRadius = 25;
            this.inputBitmap = bmp;
            this.handScale = 0;
            this.handOffset = 140;
            // Where the handle is drawn before the first touch.
            this.touchX = 50.0f;
            this.touchY = 100.0f;
            this.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.brushPaint.setStyle(Paint.Style.STROKE);
            this.brushPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
            this.brushPaint.setDither(true);
            this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
            // A radius of 25 gives a 50 px stroke width; the handle and stroke both use the
            // diameter.
            this.brushPaint.setStrokeWidth(this.brushRadius * 2.0f);
            // CLEAR makes strokes set pixels to transparent, which is the erase effect.
            this.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.handPaint.setStyle(Paint.Style.FILL);
            this.handPaint.setStrokeWidth(5.0f);
            this.handPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
            this.strokePath = new Path();
            this.handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_handler);
            this.handleMatrix = new Matrix();
        }

        @SuppressLint("FloatMath")
        private float getSpan(MotionEvent event) {
            try {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                this.lastSpan = (float) Math.sqrt((x * x) + (y * y));
                return this.lastSpan;
            } catch (Exception e) {
                return this.lastSpan;
            }
        }

        public void setDrawMode(boolean drawMode) {
            this.drawMode = drawMode;
            invalidate();
        }

        /**
         * Resetting leaves only the new stroke in strokePath; lastX/lastY seed the smoothing in
         * continueStroke.
         */
        private void startStroke(float x, float y) {
            this.strokePath.reset();
            this.strokePath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
        }

        private void computeMidpoint(PointF mid, MotionEvent event) {
            mid.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        }

        /**
         * Angle in degrees of the vector from pointer 1 to pointer 0, from -180 to 180; e.g.
         * (10,10) and (0,0) give 45. On failure the previous angle is returned.
         */
        private float getAngle(MotionEvent event) {
            try {
                this.lastAngle = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                return this.lastAngle;
            } catch (Exception e) {
                return this.lastAngle;
            }
        }

        /**
         * Moves under 4 px on both axes are ignored. Otherwise it adds a quadratic curve with the
         * last point as control and the midpoint as end, which smooths the line: last (0,0), new
         * (10,2) gives quadTo(0,0,5,1).
         */
        private void continueStroke(float x, float y) {
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                this.strokePath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        }

        /**
         * lineTo closes the gap to the last accepted point left by the midpoint curves. The stroke
         * is then recorded with the paint and matrix in effect now, and strokePath is reset so the
         * next stroke starts empty.
         */
        private void finishStroke() {
            this.strokePath.lineTo(this.lastX, this.lastY);
            strokes.add(new PathState(this.strokePath, this.inverseMatrix, this.brushPaint));
            this.strokePath.reset();
        }

        /**
         * Needs the view size from onSizeChanged first; a zero size gives a scale of zero. With no
         * bitmap, resultBitmap stays null and onDraw shows the placeholder.
         */
        private void setBitmap(Bitmap bmp) {
            if (bmp == null) {
                return;
            }
            this.sourceBitmap = bmp;
            // Same size as the source; ARGB_8888 keeps an alpha channel, so erased pixels can
            // become transparent.
            this.resultBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            float w_Ratio = ((float) this.viewWidth) / bmp.getWidth();
            float h_Ratio = ((float) this.viewHeight) / bmp.getHeight();
            // The smaller ratio fits the whole image in the view, e.g. view 1080x1920 with a
            // 540x960 bitmap gives 2.0 for both.
            if (w_Ratio < h_Ratio) {
                h_Ratio = w_Ratio;
            }
            // Smaller ratio, stepped down so the image starts smaller than the view
            float scale = h_Ratio;
            // Continuing that example, 2.0 falls in the ">= 2" step and gives scale 1.0. A
            // 1000x1000 bitmap in the same view gives 1.08, which is below 1.1, so the scale stays
            // 1.08.
            if (h_Ratio >= 10.0f) {
                scale = h_Ratio - 5.0f;
            } else if (h_Ratio >= 4.0f) {
                scale = h_Ratio - 2.5f;
            } else if (h_Ratio >= 3.0f || h_Ratio >= 2.0f) {
                scale = h_Ratio - 1.0f;
            } else if (h_Ratio >= 1.1d) {
                scale = h_Ratio - 0.5f;
            }
            this.drawMatrix.setScale(scale, scale);
            this.canvas = new Canvas(this.resultBitmap);
            this.inverseMatrix = new Matrix();
            // Maps screen coordinates back to bitmap pixels for stroke drawing.
            this.drawMatrix.invert(this.inverseMatrix);
            this.canvas.drawBitmap(bmp, 0.0f, 0.0f, null);
            // The shader gets its own copy of drawMatrix, so later pans or zooms do not move it.
            this.brushShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.brushShader.setLocalMatrix(new Matrix(this.drawMatrix));
            // Both lists refer to the previous bitmap, so they are emptied whenever the image is
            // set again.
            Activity_CutErase.this.strokes.clear();
            Activity_CutErase.this.undoneStrokes.clear();
            invalidate();
        }

        /**
         * Drops any restore shader and returns to CLEAR, so later strokes erase.
         */
        public void setEraserMode() {
            setDrawMode(true);
            this.brushPaint.setColor(Color.TRANSPARENT);
            this.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.brushPaint.setShader(null);
        }

        public boolean isDrawMode() {
            return this.drawMode;
        }

        /**
         * Rebuilds resultBitmap from scratch: an identity matrix so the clear and the source copy
         * cover it 1:1, then each stored stroke with its own matrix and paint. It does not
         * invalidate; every caller does.
         */
        public void redrawAll() {
            if (this.resultBitmap == null) {
                return;
            }
            this.canvas.setMatrix(new Matrix());
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
            Iterator<PathState> it = Activity_CutErase.this.strokes.iterator();
            while (it.hasNext()) {
                PathState state = it.next();
                this.canvas.setMatrix(state.getMatrix());
                this.canvas.drawPath(state.getPath(), state.getPaint());
            }
        }

        /**
         * Moves the most recently undone stroke back onto strokes, then replays everything.
         */
        public void redo() {
            if (Activity_CutErase.this.undoneStrokes.isEmpty()) {
                Toast.makeText(this.context, "No redo available", Toast.LENGTH_SHORT).show();
                return;
            }
            Activity_CutErase.this.strokes.add(Activity_CutErase.this.undoneStrokes.remove(Activity_CutErase.this.undoneStrokes.size() - 1));
            redrawAll();
            invalidate();
        }

        /**
         * Restore paints the original pixels back via a shader aligned with drawMatrix; opaque
         * white lets the shader show fully.
         */
        public void setRestoreMode() {
            setDrawMode(true);
            // Rebuilt from the current drawMatrix each time restore mode is chosen.
            this.brushShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.brushShader.setLocalMatrix(new Matrix(this.drawMatrix));
            this.brushPaint.setShader(this.brushShader);
            this.brushPaint.setColor(Color.WHITE);
            this.brushPaint.setXfermode(null);
        }

        /**
         * With both lists empty, the replay leaves resultBitmap equal to the source.
         */
        public void reset() {
            Activity_CutErase.this.undoneStrokes.clear();
            Activity_CutErase.this.strokes.clear();
            redrawAll();
            invalidate();
            Toast.makeText(Activity_CutErase.this, "Reset!!", Toast.LENGTH_SHORT).show();
        }

        /**
         * Moves the newest stroke to undoneStrokes; the replay leaves it out.
         */
        public void undo() {
            if (Activity_CutErase.this.strokes.isEmpty()) {
                Toast.makeText(this.context, "No undo available", Toast.LENGTH_SHORT).show();
                return;
            }
            Activity_CutErase.this.undoneStrokes.add(Activity_CutErase.this.strokes.remove(Activity_CutErase.this.strokes.size() - 1));
            redrawAll();
            invalidate();
        }

        public void setMoveMode() {
            setDrawMode(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.resultBitmap != null) {
                canvas.drawBitmap(this.resultBitmap, this.drawMatrix, null);
                if (this.drawMode) {
                    this.handleX = this.touchX;
                    this.handleY = this.touchY - this.handOffset;
                    // Scales the handle bitmap so its width equals the brush diameter.
                    this.handScale = (this.brushRadius * 2.0f) / this.handleBitmap.getWidth();
                    this.handleMatrix.setScale(this.handScale, this.handScale);
                    this.handleMatrix.postTranslate(this.handleX - this.brushRadius, this.handleY - this.brushRadius);
                    canvas.drawCircle(this.handleX, this.handleY, this.brushRadius, this.handPaint);
                    canvas.drawBitmap(this.handleBitmap, this.handleMatrix, null);
                    canvas.drawCircle(this.touchX, this.touchY, (float) (this.viewWidth / 40), this.handPaint);
                    // The stroke in progress is drawn into resultBitmap on every frame, so erasing
                    // shows at once; finishStroke then records it for replay.
                    this.canvas.setMatrix(this.inverseMatrix);
                    this.canvas.drawPath(this.strokePath, this.brushPaint);
                    return;
                }
                return;
            }
            // Without a bitmap only a text placeholder is drawn, using brushPaint.
            this.brushPaint.setTextSize(50.0f);
            canvas.drawText("No image", this.viewWidth / 4, this.viewHeight / 2, this.brushPaint);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            this.viewHeight = h;
            setBitmap(this.inputBitmap);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            this.touchX = event.getX();
            this.touchY = event.getY();
            // Strokes are drawn at the handle, above the finger
            float x = this.touchX;
            float y = this.touchY - this.handOffset;
            // Masking keeps the action type and drops the pointer index, so ACTION_POINTER_DOWN is
            // matched for any second finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (this.drawMode) {
                        // A new stroke drops the redo history.
                        if (!Activity_CutErase.this.undoneStrokes.isEmpty()) {
                            Activity_CutErase.this.undoneStrokes.clear();
                        }
                        startStroke(x, y);
                        break;
                    }
                    // Move mode: snapshot the matrix and finger position as the base for the pan.
                    this.savedMatrix.set(this.drawMatrix);
                    this.downPoint.set(event.getX(), event.getY());
                    this.touchMode = 1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (this.drawMode) {
                        finishStroke();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!this.drawMode) {
                        if (this.touchMode == 1) {
                            this.drawMatrix.set(this.savedMatrix);
                            // Translation is measured from the down point and applied to the
                            // snapshot.
                            this.drawMatrix.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                        } else if (this.touchMode == 2) {
                            float newSpan = getSpan(event);
                            Log.d("TAG", "onTouchEvent: " + newSpan);
                            // Spans of 10 px or less are skipped so close fingers do not cause
                            // wild scale jumps; the rotation below still starts from the saved
                            // matrix.
                            this.drawMatrix.set(this.savedMatrix);
                            if (newSpan > 10.0f) {
                                // Scale is relative to the span at the second finger's down, e.g.
                                // 100 px growing to 150 px gives 1.5 about the midpoint.
                                float scale = newSpan / this.initialSpan;
                                this.drawMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                            }
                            if (this.startTouches != null) {
                                this.currentAngle = getAngle(event);
                                // Rotates by the change in angle since the second finger landed,
                                // about the view's center.
                                this.drawMatrix.postRotate(this.currentAngle - this.initialAngle, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
                            } else {
                                this.drawMatrix.set(this.savedMatrix);
                                this.drawMatrix.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                            }
                        } else {
                            this.drawMatrix.set(this.savedMatrix);
                            this.drawMatrix.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                        }
                    } else {
                        continueStroke(x, y);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!this.drawMode) {
                        // Only a span over 10 px switches to pinch mode and takes a new snapshot;
                        // the start points and angle are recorded either way.
                        this.initialSpan = getSpan(event);
                        if (this.initialSpan > 10.0f) {
                            this.savedMatrix.set(this.drawMatrix);
                            computeMidpoint(this.midPoint, event);
                            this.touchMode = 2;
                        }
                        this.startTouches = new float[4];
                        this.startTouches[0] = event.getX(0);
                        this.startTouches[1] = event.getX(1);
                        this.startTouches[2] = event.getY(0);
                        this.startTouches[3] = event.getY(1);
                        this.initialAngle = getAngle(event);
                        break;
                    }
                    break;
            }
            // Every event redraws, and returning true keeps the rest of the gesture coming to this
            // view.
            invalidate();
            return true;
        }
    }

}

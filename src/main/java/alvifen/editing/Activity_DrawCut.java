/*
 * Shows the image in DrawingState.sourceBitmap in an ImageView at a starting scale of 0.8 and
 * clears the shared DrawingState stroke history and bounds. Buttons and delayed tasks are handled
 * by listener and runnable objects that receive this activity. When DrawCutHandler gets message 3,
 * it puts the bitmap from the message into BitmapHolder and opens Activity_CutErase. The
 * "fromwhere" extra decides whether back and results return to the caller or move to other
 * screens.
 */
package alvifen.editing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class Activity_DrawCut extends Activity implements View.OnTouchListener {
    Drawable drawable;
    RelativeLayout eraserLayout;
    DrawingView drawingView;
    String fromWhere;
    /**
     * Created in setupImage, so only after onCreate has run it.
     */
    DrawCutHandler handler;
    ImageView zoomButton,userImageView,indicatorView;
    int imageHeight;
    int imageWidth;
    Matrix imageMatrix;
    int screenWidth;
    int screenHeight;
    /**
     * Read by onTouch to rebuild the image matrix; scale starts at 0.8 in onCreate.
     */
    float rotation, translateX, translateY, scale;
    int fitHeight, fitWidth;
    int scaledHeight;
    int scaledWidth;
    ImageView backButton;
    ImageView doneButton;

    private class DrawCutHandler extends Handler {
        WeakReference<Activity_DrawCut> activityRef;

        DrawCutHandler(Activity_DrawCut activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 3 carries the bitmap in obj, which Activity_CutErase reads from
            // BitmapHolder; this screen then closes.
            if (msg.what == 3) {
                BitmapHolder.bitmap = (Bitmap) msg.obj;
                Activity_DrawCut.this.startActivity(new Intent(Activity_DrawCut.this, Activity_CutErase.class));
                Activity_DrawCut.this.finish();
            }
        }
    }

    /**
     * Renders the view at its current size into a new bitmap; Bitmap.createBitmap throws when the
     * view has not been laid out and its width or height is zero.
     */
    public static Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void loadImageDelayed() {
        try {
            // Posts CropLayoutRunnable 100 ms later on the handler of the calling thread.
            new Handler().postDelayed(new CropLayoutRunnable(this), 100);
        } catch (Exception ex) {
            Log.e("error", ex.getMessage() + "-");
            Toast.makeText(this, "Image loading failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the done button and disables imageview2 before starting the delayed load.
     */
    public void showLoadingState() {
        this.doneButton.setVisibility(View.VISIBLE);
        findViewById(R.id.imageview2).setEnabled(false);
        loadImageDelayed();
    }

    /**
     * Resets the shared drawing state and shows sourceBitmap at the current scale, 0.8 from onCreate.
     */
    void setupImage() {
        try {
            if (DrawingState.undoStrokes.size() > 0) {
                DrawingState.undoStrokes.clear();
            }
            DrawingState.maxX = 0;
            DrawingState.minX = 0;
        } catch (Exception e) {
        }
        // The result starts as the untouched source.
        DrawingState.resultBitmap = DrawingState.sourceBitmap;
        if (DrawingState.resultBitmap != null) {
            this.imageHeight = DrawingState.resultBitmap.getHeight();
            this.imageWidth = DrawingState.resultBitmap.getWidth();
            this.userImageView.setImageBitmap(DrawingState.resultBitmap);
            // postScale adds to imageMatrix; onTouch later resets it and rebuilds it from the
            // fields.
            this.imageMatrix.postScale(this.scale, this.scale);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenHeight = displaymetrics.heightPixels;
        this.screenWidth = displaymetrics.widthPixels;
        // A weak reference to this activity is what the handler keeps.
        this.handler = new DrawCutHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // With no fromwhere extra this opens the editor, otherwise it returns the result to the
        // caller.
        if (result == RESULT_OK && requestCode == 335) {
            Log.e("RESULT_OK", "335");
            if (this.fromWhere == null) {
                startActivity(new Intent(this, Activity_PhotoEditor.class));
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With no "fromwhere" extra, back goes to the background picker; otherwise the caller
        // receives RESULT_CANCELED.
        this.eraserLayout.removeView(this.drawingView);
        if (this.fromWhere == null) {
            startActivity(new Intent(this, Activity_SelectBackgrounds.class));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawcut);
        fitHeight = 0;
        fitWidth = 0;
        translateX = 0.0f;
        translateY = 0.0f;
        rotation = 0.0f;
        scale = 0.8f;
        imageMatrix = new Matrix();
        fromWhere=null;
        zoomButton = (ImageView) findViewById(R.id.zoom_button);
        userImageView = (ImageView) findViewById(R.id.imageview_user);
        eraserLayout = (RelativeLayout) findViewById(R.id.eraserel);
        backButton = (ImageView) findViewById(R.id.back_button);
        doneButton = (ImageView) findViewById(R.id.done_button);
        Intent it = getIntent();
        if (!(it == null || it.getExtras() == null)) {
            this.fromWhere = it.getStringExtra("fromwhere");
        }
        try {
            if (DrawingState.undoStrokes.size() > 0) {
                DrawingState.undoStrokes.clear();
            }
            DrawingState.maxX = 0;
            DrawingState.minX = 0;
        } catch (Exception e) {
        }
        setupImage();
        this.backButton.setOnClickListener(new DelayedBackPressListener(this));
        this.doneButton.setOnClickListener(new CropConfirmListener(this));
        // CropRunnable runs 20 ms after onCreate.
        new Handler().postDelayed(new CropRunnable(this), 20);
    }

    /**
     * Rebuilds the matrix each time: scale, rotate about the center of the scaled image, then
     * translate so that center sits at (translateX, translateY). E.g. a 1000x500 image at 0.8 has
     * pivot (400,200); with zero translation it is centered on the view's origin.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float pivotX = (this.imageWidth * this.scale) / 2.0f;
        float pivotY = (this.imageHeight * this.scale) / 2.0f;
        this.imageMatrix.reset();
        this.imageMatrix.postScale(this.scale, this.scale);
        this.imageMatrix.postRotate(this.rotation, pivotX, pivotY);
        this.imageMatrix.postTranslate(this.translateX - pivotX, this.translateY - pivotY);
        ((ImageView) view).setImageMatrix(this.imageMatrix);
        return true;
    }
}

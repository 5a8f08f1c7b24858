/*
 * Draws a ring of rounded bars around the view center whose alphas fade along a rotating trail,
 * forming a loading spinner. initAttributes reads the styled look and starts a worker
 * HandlerThread, and onAttachedToWindow posts a LoadingAnimationTask to it. onDraw turns the
 * shared progress counter into a phase in [0,1), and computeAlpha maps that phase to each dot's
 * alpha. onMeasure fixes the view size to the ring's diameter.
 */
package alvifen.editing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class CommonDataLoadingView extends View {
    public static final String TAG = "CommonDataLoadingView";
    private int color, backgroundColor;
    private float length;
    private float thickness;
    private float startOffset;
    private float scale;
    private int dotCount;
    private float roundness;
    private Paint dotPaint;
    private Paint backgroundPaint;
    private int minAlpha;
    private int startAngle;
    private int trailLength;
    private float speed;
    private float fadeRange;
    /**
     * Package-private step counter that no code in this class resets; onDraw only reads it.
     */
    int progress;
    /**
     * Steps per full cycle at speed 1, so progress 25 gives phase 0.5.
     */
    static int cycleLength = 50;
    HandlerThread workerThread;
    /**
     * Bound to the worker thread's looper, so posted animation tasks run off the UI thread.
     */
    Handler workerHandler;
    private RectF dotRect;

    public CommonDataLoadingView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CommonDataLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CommonDataLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    // Alpha of dot i at animation phase p: full at the head of the trail, fading down to minAlpha.
    private int computeAlpha(int i, float p) {
        // Distance of the phase past this dot's place on the trail. For example, with 10 dots,
        // trail 1 and p 0.5, dot 4 gives 0.0 and dot 1 gives 0.3.
        float a = p - ((float) (i + 1) / dotCount * trailLength);
        // Negative distances wrap by one trail length, so dot 9 gives -0.5, which becomes 0.5.
        if (a < 0 || a > 1) {
            a += trailLength;
        }
        // Linear fade over fadeRange. With the default 0.6, distance 0 maps to 1, 0.3 to about
        // 0.5, and 0.6 or more to 0 or below.
        a = (1f - a / fadeRange);
        if (a < 0f) {
            return minAlpha;
        }

        // With the default minAlpha 63, dots 4, 1 and 9 in the example get 255, about 159 and
        // about 95.
        return minAlpha + (int) ((255 - minAlpha) * a);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CommonDataLoadingView, defStyle, 0);

        dotCount = a.getInt(R.styleable.CommonDataLoadingView_cdlDotCount, 10);
        length = a.getDimension(R.styleable.CommonDataLoadingView_cdlLength,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics));
        thickness = a.getDimension(R.styleable.CommonDataLoadingView_cdlThickness,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, metrics));
        startOffset = a.getDimension(R.styleable.CommonDataLoadingView_cdlStartOffset,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics));
        scale = a.getFloat(R.styleable.CommonDataLoadingView_cdlScale, 1f);
        roundness = a.getFloat(R.styleable.CommonDataLoadingView_cdlRoundness, 1f);
        color = a.getColor(R.styleable.CommonDataLoadingView_cdlColor, Color.WHITE);
        backgroundColor = a.getColor(R.styleable.CommonDataLoadingView_cdlBackgroundColor, Color.TRANSPARENT);
        // Stored on the 0 to 255 scale; the default 0.25 becomes 63 after truncation.
        minAlpha = (int) (a.getFloat(R.styleable.CommonDataLoadingView_cdlMinAlpha, .25f) * 255);
        startAngle = a.getInt(R.styleable.CommonDataLoadingView_cdlStartAngle, 0);
        trailLength = a.getInt(R.styleable.CommonDataLoadingView_cdlTrailLength, 1);
        speed = a.getFloat(R.styleable.CommonDataLoadingView_cdlSpeed, 1f);
        // Given in percent, so the default 60 becomes 0.6 of a phase.
        fadeRange = a.getInt(R.styleable.CommonDataLoadingView_cdlFadeRange, 60) / 100f;
        a.recycle();
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(color);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // The dot rectangle is built around the x axis and later rotated about the view center,
        // so thickness is centered on the spoke. setLength moves its outer end.
        dotRect = new RectF(startOffset * scale, -thickness / 2f * scale, (startOffset + length) * scale, thickness / 2f * scale);
    }

    public int getColor() {
        return color;
    }

    public float getLength() {
        return length;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach posts a fresh LoadingAnimationTask to the worker handler.
        workerHandler.post(new LoadingAnimationTask(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++) {
            canvas.save();
            // Integer division places the origin on the lower whole pixel of the center.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            // Float division spaces any dot count evenly; 7 dots step about 51.4 degrees each.
            float angle = 360f / dotCount * i + startAngle;
            // The angle is floored to whole degrees before rotating.
            canvas.rotate((float) Math.floor(angle));
            // Background bars are drawn under each dot only when the background color has some
            // alpha.
            if (Color.alpha(backgroundColor) > 0) {
                canvas.drawRoundRect(dotRect, roundness * thickness * scale, roundness * thickness * scale, backgroundPaint);
            }
            // Phase is progress / cycleLength * speed, wrapped to [0,1); progress 75 at speed 1
            // gives 0.5.
            dotPaint.setAlpha(computeAlpha(i, (float) progress / cycleLength * speed % 1));
            canvas.drawRoundRect(dotRect, roundness * thickness * scale, roundness * thickness * scale, dotPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side is 2 * (startOffset + length) * scale, the bar reach on both sides of the
        // center, so the defaults 10dp and 20dp give 60dp. The incoming measure specs are ignored.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) ((startOffset + length) * 2 * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) ((startOffset + length) * 2 * scale), MeasureSpec.EXACTLY));
    }

    public void setColor(int color) {
        this.color = color;
        dotPaint.setColor(color);
    }

    public void setLength(float length) {
        this.length = length;
        dotRect.right = (startOffset + length) * scale;
        // Layout is requested because the size from onMeasure depends on length.
        requestLayout();
    }

}

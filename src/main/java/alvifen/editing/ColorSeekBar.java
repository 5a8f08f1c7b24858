/*
 * Draws a rounded bar filled with a left-to-right gradient of the seed colours, and a round thumb
 * that shows the colour at the current position. Each touch sets a position from 0 to 100 from its
 * x. The touch then reports that position with the interpolated colour, and always passes 0 as the
 * alpha position. The bar is inset by half a thumb at each end, so the thumb stays fully in view
 * at 0 and at 100.
 */
package alvifen.editing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar: dragging along it picks the colour between its seeds.
 */
public class ColorSeekBar extends View {
    /** colorBarPosition runs from 0 to 100 along the bar. */
    public interface OnColorChangeListener {
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * Black to white until setColorSeeds replaces it.
     */
    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    /**
     * Both are stored in pixels, already converted from dp.
     */
    private float barHeight, thumbHeight;
    /**
     * Starts at 0, the left end, and stays within 0 to 100.
     */
    private int colorBarPosition;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(10);
        thumbHeight = dp(30);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setColorSeeds(int[] colors) {
        // The array is kept, not copied, so later changes to it show on the next draw. The
        // position is not reset.
        colorSeeds = colors;
        invalidate();
    }

    /** This bar has no alpha bar: its colours are always opaque, so there is nothing to show. */
    public void setShowAlphaBar(boolean show) {
    }

    public void setBarHeight(float dpHeight) {
        // requestLayout is needed because onMeasure builds the height from this value.
        barHeight = dp(dpHeight);
        requestLayout();
    }

    public void setThumbHeight(float dpHeight) {
        thumbHeight = dp(dpHeight);
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the position onto the seeds and blends the two seeds around it. With 3 seeds and
     * position 75: f = 1.5, i = 1, t = 0.5, which is halfway from seed 1 to seed 2. At 100, f = 2
     * but i is capped at 1 with t = 1, which gives the last seed. Color.rgb drops any alpha the
     * seeds have.
     */
    private int getColor(int position) {
        float f = position / 100f * (colorSeeds.length - 1);
        int i = Math.min((int) f, colorSeeds.length - 2);
        // With a single seed, length minus 2 is -1, so that seed is returned as it is.
        if (i < 0) return colorSeeds[0];
        float t = f - i;
        int a = colorSeeds[i], b = colorSeeds[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        // Blends in a straight line and rounds, so 0 to 255 at t = 0.5 gives 127.5, which becomes
        // 128.
        return Math.round(from + (to - from) * t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the taller of bar and thumb plus the vertical padding, fitted to the
        // parent's spec. The width is whatever the spec allows.
        int height = resolveSize((int) Math.max(barHeight, thumbHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barWidth() {
        // For example, width 300 with no padding and a 90 px thumb gives left 45 and width 210.
        return getWidth() - getPaddingRight() - thumbHeight / 2 - barLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        RectF bar = new RectF(barLeft(), cy - barHeight / 2, barLeft() + barWidth(), cy + barHeight / 2);
        // LinearGradient needs at least two colours. With one seed there is no shader, and the
        // solid colour set next fills the bar.
        paint.setShader(colorSeeds.length > 1 ? new LinearGradient(bar.left, 0, bar.right, 0, colorSeeds, null, Shader.TileMode.CLAMP) : null);
        paint.setColor(colorSeeds[0]);
        canvas.drawRoundRect(bar, barHeight / 2, barHeight / 2, paint);
        paint.setShader(null);
        // Position 50 puts the thumb's centre in the middle of the bar.
        float x = barLeft() + barWidth() * colorBarPosition / 100f;
        paint.setColor(Color.WHITE);
        // A white disc, then a disc 3 dp smaller in the current colour, which leaves a 3 dp white
        // rim.
        canvas.drawCircle(x, cy, thumbHeight / 2, paint);
        paint.setColor(getColor(colorBarPosition));
        canvas.drawCircle(x, cy, thumbHeight / 2 - dp(3), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout, or when the padding leaves no room, touches are ignored, which avoids
        // dividing by zero or a negative width.
        if (barWidth() <= 0) return false;
        // Stops a scrolling parent from taking the drag away from the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        float fraction = (event.getX() - barLeft()) / barWidth();
        // Clamping pins touches past either end to 0 or 100. Down, move and up events all update
        // the position the same way.
        colorBarPosition = Math.round(Math.max(0, Math.min(1, fraction)) * 100);
        if (listener != null) listener.onColorChanged(colorBarPosition, 0, getColor(colorBarPosition));
        invalidate();
        return true;
    }
}

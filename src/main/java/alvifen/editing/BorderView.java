/*
 * Holds an EditorItemData and takes its size, offset, angle and bitmap from it, so the view
 * expects to sit in a RelativeLayout. Touches go to a GestureTouchListener with rotation turned
 * on. This view only passes that listener's touch start and end on to the StickerListener, when
 * one is set. setBorderVisibility turns a frame on or off, and onDraw paints it over the bitmap.
 */
package alvifen.editing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Image sticker on the editor's canvas: shows the item's bitmap in its box at its offset, turned
 * by its angle, with a frame while selected. A finger moves it and two fingers turn it.
 */
public class BorderView extends ImageView implements GestureTouchListener.TouchStateListener {

    /**
     * BorderView itself calls only onTouchDown and onTouchUp, from the gesture listener's touch
     * start and end.
     */
    public interface StickerListener {
        void onStickerReleased();

        void onStickerEvent(View v, String event);

        void onTouchDown(View v);

        void onTouchUp(View v);
    }

    /**
     * Null until setComponentInfo runs, so getColorType must not be called before it.
     */
    private EditorItemData componentInfo;
    private StickerListener stickerListener;
    private boolean borderVisible;
    private final Paint borderPaint = new Paint();

    public BorderView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The frame is 2 dp thick, for example 6 px at density 3.
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
        borderPaint.setColor(Color.WHITE);
        setOnTouchListener(new GestureTouchListener().setRotationEnabled(true).setListener(this));
    }

    /**
     * The offsets become the margins and are cut to int, so 12.7 gives 12. The angle is set on the
     * view itself, so the frame turns with the bitmap.
     */
    public void setComponentInfo(EditorItemData info) {
        componentInfo = info;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight());
        params.leftMargin = (int) info.getOffsetX();
        params.topMargin = (int) info.getOffsetY();
        setLayoutParams(params);
        setRotation(info.getAngle());
        setImageBitmap(info.getBitmap());
    }

    public void setStickerListener(StickerListener listener) {
        stickerListener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // invalidate makes onDraw run again with the new flag.
        invalidate();
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public String getColorType() {
        return componentInfo.getColorType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            // Moves the rectangle in by half the stroke so the whole stroke lies inside the view,
            // which clips it at its edges. With a 6 px stroke the rectangle runs from 3 to width
            // minus 3.
            float inset = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }

    @Override
    public void onTouchStart(View view) {
        // With no listener set, touch start and end are ignored.
        if (stickerListener != null) {
            stickerListener.onTouchDown(view);
        }
    }

    @Override
    public void onTouchEnd(View view) {
        if (stickerListener != null) {
            stickerListener.onTouchUp(view);
        }
    }
}

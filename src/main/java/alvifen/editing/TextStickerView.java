/*
 * Fits the sticker's text to its box. Each change of text, box size, ceiling or scale reruns a
 * binary search between 1 px and the ceiling, which is the size last given to setTextSize. The
 * search keeps the largest size at which every word fits the width whole and the wrapped layout
 * fits the height. When the cache is on, results are stored by text, box, typeface and ceiling.
 * The fitted size goes straight to the superclass, so it never replaces the ceiling.
 */
package alvifen.editing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.HashMap;

/**
 * The text sticker's EditText: shows its text at the largest size, up to the one set, that fits
 * the box.
 */
@SuppressLint("AppCompatCustomView")
public class TextStickerView extends EditText {
    /**
     * Ceiling for the fit, in pixels. Only the constructor and setTextSize set it, never the
     * fitted size.
     */
    private float maxTextSize;
    private boolean sizeCacheEnabled;
    /**
     * Fitted sizes by key. They are read and written only while sizeCacheEnabled is true.
     */
    private HashMap<String, Float> sizeCache = new HashMap<>();

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setEnableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        // Any switch drops all stored sizes, so no size from an earlier period is reused.
        sizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converted to pixels so it compares directly with getTextSize; for example, 20 sp at a
        // scaled density of 2 gives 40.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Null while the superclass constructor runs, before the field initialiser.
        if (sizeCache != null) sizeCache.clear();
        refreshText();
    }

    /** Sets the largest text size up to the one set that fits the box. */
    public void refreshText() {
        // Also reached from TextView's constructor, before this class's fields are set.
        if (sizeCache == null) return;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the inner box is zero or less, and the size is left as it is.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) return;
        String text = getText().toString();
        // Typeface identity tells apart two typeface objects even when they compare equal. Any
        // change in text, box, typeface or ceiling gives a new key.
        String key = text + "|" + width + "x" + height + "|" + System.identityHashCode(getTypeface()) + "|" + maxTextSize;
        Float size = sizeCacheEnabled ? sizeCache.get(key) : null;
        if (size == null) {
            // Low starts at 1 without being tested, so text that fits at no size ends up at 1 px.
            float low = 1, high = maxTextSize;
            // The search stops at half a pixel; a ceiling of 40 narrows 39 to 0.30 in seven
            // halvings.
            while (high - low > 0.5f) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width, height)) low = mid;
                else high = mid;
            }
            // The search never tests the ceiling itself, so this check lets text that fits at full
            // size keep it exactly.
            size = fits(text, high, width, height) ? high : low;
            if (sizeCacheEnabled) sizeCache.put(key, size);
        }
        // Setting the size through the superclass leaves maxTextSize alone, and an equal size
        // causes no relayout.
        if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(String text, float size, int width, int height) {
        // A copy of the drawn paint, so trial sizes keep its typeface and scaleX but never touch
        // the paint that draws.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // StaticLayout breaks a word wider than the line, so each word must fit the width whole.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > width) return false;
        }
        // Wraps with the view's own line spacing and with includepad set.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        if (layout.getHeight() > height) return false;
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) return false;
        }
        return true;
    }

    public void applyColors(int red, int green, int blue) {
        setTextColor(Color.rgb(red, green, blue));
    }

    public void applyShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearShadow() {
        setShadowLayer(0, 0, 0, 0);
    }

    /** Stretches the text by scale; shadowAlpha makes the shadow that much more transparent. */
    public void applyScale(float scale, int shadowAlpha) {
        setTextScaleX(scale);
        int color = getShadowColor();
        if (color != 0) {
            // Each call lowers the current alpha again, clamped at 0: 255 with shadowAlpha 100
            // gives 155, then 55, then 0.
            int alpha = Math.max(0, Color.alpha(color) - shadowAlpha);
            setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), (color & 0xFFFFFF) | (alpha << 24));
        }
        // Scale changes glyph widths, so the text refits.
        refreshText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refreshText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change of size refits.
        if (w != oldw || h != oldh) refreshText();
    }
}

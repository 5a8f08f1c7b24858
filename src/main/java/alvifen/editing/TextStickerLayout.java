/*
 * A text sticker with close, rotate, zoom and border handles. The constructor inflates a bordered
 * layout into itself, sets the default text, color and size, and attaches the editing and gesture
 * listeners. Those listeners share the gesture fields here. Style setters store values and push
 * them to the text view through applyTextEffects. hideControls hides the handles and makes the
 * text non-interactive.
 */
package alvifen.editing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class TextStickerLayout extends RelativeLayout {
    public TextStickerView textView;
    public LayoutInflater inflater;
    /**
     * When true, the rotate and close handlers ignore touches and clicks on this sticker.
     */
    boolean locked = false;
    Button closeButton, rotateButton, zoomButton, borderButton;
    /**
     * Gesture state written on rotate touch-down and read on each move; pivotDy is stored with y
     * pointing up.
     */
    int touchDownX, touchDownY, pivotDx, pivotDy, centerX, centerY;
    float scaleFactor, startRotation, startScale;
    Context context;
    /**
     * container is this layout itself; each handler refreshes parentLayout from getParent before
     * using it.
     */
    RelativeLayout container, parentLayout;
    private float textScale = 1.0f;
    private int textColor = Color.BLACK;
    /**
     * A value of 0 means no shadow, and applyTextEffects then clears the shadow instead of
     * applying one.
     */
    private int shadowColor = 0;
    private int shadowAlpha = 0;
    private int shadowRadius = 0;
    private int shadowSpread = 0;
    private int shadowDx = 5;
    private int shadowDy = 5;
    /**
     * RGB values passed to applyColors; setColorText resets them to 0.
     */
    private int colorRed = 0;
    private int colorGreen = 0;
    private int colorBlue = 0;

    public TextStickerLayout(Context context) {
        super(context);
        this.context = context;
        container = this;
        pivotDx = 0;
        pivotDy = 0;
        centerX = 0;
        centerY = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.borderstickertext, this, true);
        // Starts as a fixed 400 by 400 box in raw pixels, not dp.
        container.setLayoutParams(new LayoutParams(400, 400));
        textView = (TextStickerView) findViewById(R.id.autoresize_textsticker);
        textView.setText("Double tap to enter text");
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setEnableSizeCache(true);
        textView.setTextSize(200.0f);

        closeButton = (Button) findViewById(R.id.autoresize_close);
        rotateButton = (Button) findViewById(R.id.autoresize_rotate);
        zoomButton = (Button) findViewById(R.id.autoresize_zoom);
        borderButton = (Button) findViewById(R.id.autoresize_border);

        textView.setOnEditorActionListener(new TextEditorActionListener(this));
        textView.setOnTouchListener(new TextTouchListener(this));
        zoomButton.setOnTouchListener(new ZoomTouchListener(this));
        rotateButton.setOnTouchListener(new RotateTouchListener(this));
        closeButton.setOnClickListener(new CloseStickerClickListener(this));
    }

    public void hideControls() {
        closeButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        zoomButton.setVisibility(View.INVISIBLE);
        borderButton.setVisibility(View.INVISIBLE);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setClickable(false);
        textView.setSelected(false);
        textView.setCursorVisible(false);
    }

    public void applyTextEffects() {
        textView.applyColors(colorRed, colorGreen, colorBlue);

        if (shadowColor != 0) {
            textView.applyShadow(10.0f, shadowDx, shadowDy, shadowColor);
        } else {
            textView.clearShadow();
        }

        textView.applyScale(textScale, shadowAlpha);

        container.invalidate();
        textView.invalidate();
        textView.refreshText();
        invalidate();
    }

    public void setColorText(int color) {
        textColor = color;

        colorRed = 0;
        colorGreen = 0;
        colorBlue = 0;

        applyTextEffects();
        // setTextColor runs after applyTextEffects, so the chosen color is the last one applied.
        textView.setTextColor(textColor);

    }

    public void setFont(Typeface font) {
        textView.setTypeface(font);
        textView.refreshText();
        // A long click on the container follows each font change, so any long-click listener on
        // the container runs.
        container.performLongClick();
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applyTextEffects();
    }

    public void setTextGravity(int gravity) {
        // Vertical centering is always added, so callers pass only the horizontal gravity.
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        container.performLongClick();
    }

}

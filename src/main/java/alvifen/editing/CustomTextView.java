/*
 * A TextView in which each constructor replaces the typeface with a font loaded from the asset
 * textfontstyle.ttf.
 */
package alvifen.editing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // A new Typeface is loaded for every instance, and createFromAsset throws at runtime if
        // the asset is missing.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),"textfontstyle.ttf");
        setTypeface(customFont);
    }

}

/*
 * An EditText that reports each pre-IME key event to an optional listener before the input method
 * handles it.
 */
package alvifen.editing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    public interface OnKeyImeChangeListener {
        public void onKeyIme(int keyCode, KeyEvent event);
    }


    private OnKeyImeChangeListener keyImeChangeListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // Returning false leaves the event unconsumed, so the IME and normal key handling still
        // receive it, including the back key.
        return false;
    }

    public void setKeyImeChangeListener(OnKeyImeChangeListener listener) {
        this.keyImeChangeListener = listener;
    }
}

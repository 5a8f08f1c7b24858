package alvifen.editing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

/**
 * Popup window to monitor keyboard state.
 * call {@link #show()} when screen root view attached.
 * call {@link #close()} when destroy context.
 */
public class KeyboardHeightPopup extends PopupWindow {

    // Activity Instance to get context
    private Activity activity;
    // popup view (view to get keyboard height)
    View popupView;
    // KeyboardHeightListener
    private KeyboardHeightListener listener;
    // anchor view
    private View anchorView;
    // portrait keyboard height
    private int portraitKeyboardHeight;
    // landscape keyboard height
    private int landscapeKeyboardHeight;

    /**
     * constructor method
     *
     * @param activity Activity instance
     */
    public KeyboardHeightPopup(Activity activity) {
        // Invisible popup with zero width and full height. When the soft keyboard resizes it, its
        // visible frame reveals the keyboard height.
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate keyboard height layout
        this.popupView = inflater.inflate(R.layout.keyboardutils, null, false);
        // Must be set before the layout listener is added below, because the listener reads
        // popupView.
        setContentView(popupView);

        // resize with the keyboard and keep it visible
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // the popup needs the input method
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // anchor at the content view
        this.anchorView = activity.findViewById(android.R.id.content);
        // set width to zero
        setWidth(0);
        // set height to match parent
        setHeight(LayoutParams.MATCH_PARENT);
        // global on layout listener to get keyboard size while opening and closing
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * notify height changes. only when KeyboardHeightListener is not null
     *
     * @param height      keyboard height
     * @param orientation device orientation
     */
    private void notifyHeightChanged(int height, int orientation) {
        if (listener != null) {
            listener.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * get device orientation
     *
     * @return orientation
     */
    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * check {@link #popupView}'s height and gets real keyboard height.
     */
    final void checkKeyboardHeight() {
        // keyboard height = screen height - bottom of the visible display frame
        Point screenSize = new Point();
        // getSize reports the usable display size without system decorations, so with no keyboard
        // this matches the frame bottom and the difference is 0.
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        // display frame bottom is top coordinate of Keyboard
        Rect rect = new Rect();
        // The frame bottom is the top of the keyboard. For example, a 1920 screen with a frame
        // bottom of 1200 gives a keyboard height of 720.
        popupView.getWindowVisibleDisplayFrame(rect);

        // get orientation of view
        int orientation = getOrientation();

        // keyboard  height
        int keyboardHeight = screenSize.y - rect.bottom;

        // A height of 0 means the keyboard is closed. A nonzero value is stored per orientation
        // before it is reported.
        int mkeyboardHeight;

        if (keyboardHeight == 0) {
            // all the height is zero equals close keyboard
            mkeyboardHeight = 0;
        } else {
            // Any orientation other than portrait, including undefined, is treated as landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // if orientation is portrait set portraitKeyboardHeight
                portraitKeyboardHeight = keyboardHeight;
                mkeyboardHeight = portraitKeyboardHeight;
            } else {
                // else set landscapeKeyboardHeight
                landscapeKeyboardHeight = keyboardHeight;
                mkeyboardHeight = landscapeKeyboardHeight;
            }
        }
        // notify height changed
        notifyHeightChanged(mkeyboardHeight, orientation);
    }

    /**
     * close popup
     */
    public void close() {
        // The listener is cleared before dismiss so that no layout pass during teardown can notify
        // it.
        this.listener = null;
        dismiss();
    }

    /**
     * set listener
     *
     * @param listener KeyboardHeightListener
     */
    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    /**
     * show popup
     */
    public void show() {
        // showAtLocation needs an attached window token. Before the root view is attached this
        // silently does nothing, and calling it again while showing is ignored.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            // transparent background
            setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}

/*
 * Every event with two or more fingers updates the stored focus and vector. A gesture starts when
 * a second finger lands and onScaleBegin returns true, and moves are passed to onScale while it
 * runs. Only the pointers at index 0 and 1 are measured, so a third finger does not start a new
 * gesture.
 */
package alvifen.editing;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger detector for GestureTouchListener: reports the midpoint of the first two fingers and
 * the vector from the first to the second, in the touched view's coordinates.
 */
public class ScaleDetector {

    private final GestureScaleListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float vectorX;
    private float vectorY;

    /**
     * The defaults accept every gesture and ignore each move, and subclasses override them.
     */
    public static class GestureScaleListener {
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            return true;
        }

        public boolean onScale(View view, ScaleDetector detector) {
            return false;
        }
    }

    public ScaleDetector(GestureScaleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // The gesture ends once fewer than two fingers stay down.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)) {
            inProgress = false;
            return true;
        }
        // One-finger events change nothing here but are still reported as handled.
        if (event.getPointerCount() < 2) {
            return true;
        }
        focusX = (event.getX(0) + event.getX(1)) / 2f;
        focusY = (event.getY(0) + event.getY(1)) / 2f;
        // With fingers at (100, 200) and (300, 200), the focus is (200, 200) and the vector is
        // (200, 0).
        vectorX = event.getX(1) - event.getX(0);
        vectorY = event.getY(1) - event.getY(0);
        if (action == MotionEvent.ACTION_POINTER_DOWN && !inProgress) {
            // The result of onScaleBegin decides whether later moves reach onScale.
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && inProgress) {
            listener.onScale(view, this);
        }
        // Returns true for every event.
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public AnglePointF getFocusVector() {
        // Each call builds a new AnglePointF, so the caller may keep it.
        AnglePointF vector = new AnglePointF();
        vector.set(vectorX, vectorY);
        return vector;
    }
}

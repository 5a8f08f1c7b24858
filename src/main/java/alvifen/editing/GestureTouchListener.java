/*
 * Lets a user drag and twist-rotate a view by touch, while letting touches on transparent pixels
 * fall through. onTouch feeds every event to a ScaleDetector, whose ScaleListener turns two-finger
 * gestures into rotation. It then asks isTransparentHit whether to pass the event on. Otherwise it
 * follows one active pointer to translate the view, brings the view forward and shows its border
 * on down, and snaps the rotation near 0, ±90 or ±180 degrees on release. The cached bitmap and
 * the ignoreTouch flag carry state from ACTION_DOWN to later events of the same gesture.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    /**
     * A twist rotates the view only when both rotateWithGesture (angle computed in onScale) and
     * rotationEnabled (angle applied in applyRotation) are true. With moveEnabled false, onTouch
     * consumes events without moving the view, and onScale reports zero pan deltas.
     */
    public boolean rotateWithGesture = true;
    public boolean rotationEnabled = false;
    public boolean moveEnabled = true;

    private ScaleDetector scaleDetector;
    private float touchX;
    private float touchY;

    private TouchStateListener listener = null;

    /**
     * This is the id of the pointer whose movement drives translation, and it is reset to invalid
     * on up or cancel.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public interface TouchStateListener {
        void onTouchStart(View view);

        void onTouchEnd(View view);
    }

    public GestureTouchListener() {
        scaleDetector = new ScaleDetector(new ScaleListener());
    }

    public GestureTouchListener setListener(TouchStateListener listener) {
        this.listener = listener;
        return this;
    }

    public GestureTouchListener setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    /**
     * These limits are copied into each TransformInfo that onScale builds.
     */
    public float maxScale = 8.0f;
    public float minScale = 0.5f;

    /**
     * Moves an angle into [-180, 180] with at most one 360-degree step: 190 becomes -170 and -200
     * becomes 160, but 600 comes back as 240.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            return angle - 360.0f;
        } else if (angle < -180.0f) {
            return angle + 360.0f;
        } else {
            return angle;
        }
    }

    /**
     * Translates a view in the direction of the vector given.
     *
     * @param view   view to be translated.
     * @param deltaX delta to translate in x direction.
     * @param deltaY delta to translate in y direction.
     */
    private static void translateView(View view, float deltaX, float deltaY) {
        // The delta is mapped through the view's own matrix, so a move measured in the view's
        // rotated and scaled space becomes a move in its parent. With a view rotated 90 degrees, a
        // local (10, 0) becomes about (0, 10).
        float[] v = new float[]{deltaX, deltaY};
        view.getMatrix().mapVectors(v);
        view.setTranslationX(view.getTranslationX() + v[0]);
        view.setTranslationY(view.getTranslationY() + v[1]);
    }

    private void applyRotation(View view, TransformInfo info) {
        if (rotationEnabled) {
            // The gesture's delta is added to the current rotation, then normalized: 170 plus 20
            // gives 190, which is stored as -170.
            view.setRotation(normalizeAngle(view.getRotation() + info.deltaRotation));
        }
    }

    /**
     * A snapshot of the view taken on ACTION_DOWN, which later events of the same gesture sample
     * for transparency.
     */
    Bitmap cachedBitmap = null;
    /**
     * Set when the down event lands on a transparent pixel. Later MOVE events then report
     * transparent without sampling, until UP clears the flag.
     */
    boolean ignoreTouch = false;

    public boolean isTransparentHit(View view, MotionEvent event) {

        try {
            // With the border showing, every touch counts as a hit on content. For a view that is
            // not a BorderView the cast throws, and the catch returns false, so the touch is
            // handled normally.
            if (((BorderView) view).getBorderVisbilty() == true) {
                return false;
            }


            // If all pointers are up and ignoring touch, release ignore.
            if (event.getAction() == MotionEvent.ACTION_MOVE && ignoreTouch) {
                return true;
            }
            // An UP that ends a pass-through gesture clears the flag and recycles the snapshot,
            // and still reports transparent, so the up passes through as well.
            if (event.getAction() == MotionEvent.ACTION_UP && ignoreTouch) {
                ignoreTouch = false;
                if (cachedBitmap != null) {
                    cachedBitmap.recycle();
                }
                return true;
            }

            // The raw screen point is made relative to the view's on-screen origin, then rotated
            // by the view's negative angle about that origin, to undo the view's rotation.
            int[] location = new int[2];
            view.getLocationOnScreen(location); // Location on screen
            int x = (int) (event.getRawX() - location[0]);
            int y = (int) (event.getRawY() - location[1]);


            float angle = view.getRotation();
            Matrix matrix = new Matrix();
            matrix.postRotate(-angle);

            float[] points = new float[]{x, y};
            matrix.mapPoints(points);

            x = (int) points[0];
            y = (int) points[1];

            // On the first pointer down, capture the view's drawing cache.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ignoreTouch = false;

                view.setDrawingCacheEnabled(true);
                cachedBitmap = Bitmap.createBitmap(view.getDrawingCache());
                // Multiplying by width / (width * scaleX) divides by scaleX: with scaleX 2, x =
                // 300 becomes 150. The y coordinate also uses scaleX, and the int assignment drops
                // the fraction.
                x *= cachedBitmap.getWidth() / (cachedBitmap.getWidth() * view.getScaleX());
                y *= cachedBitmap.getHeight() / (cachedBitmap.getHeight() * view.getScaleX());

                view.setDrawingCacheEnabled(false);
            }

            // A point outside the snapshot is treated as content. A point exactly at the width or
            // height passes this check, and getPixel then throws, which the catch turns into
            // false.
            if (x < 0 || y < 0
                    || x > cachedBitmap.getWidth() || y > cachedBitmap.getHeight()) {
                return false;
            }

            // A pixel value of 0 has every channel at zero, meaning fully transparent.
            boolean isTransparent = cachedBitmap.getPixel(x, y) == 0;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The outcome of the down event is kept, so the rest of the gesture follows it.
                ignoreTouch = isTransparent;
                return isTransparent;
            }

            return isTransparent;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event before the transparency test, so events that fall through
        // still reach it.
        scaleDetector.onTouchEvent(v, event);

        if (isTransparentHit(v, event)) {
            // Returning false leaves the event unconsumed, so views underneath can receive it.
            return false;
        } else if (moveEnabled == true) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onTouchStart(v);
                    }
                    v.bringToFront();
                    if (v instanceof BorderView) {

                        ((BorderView) v).setBorderVisibility(true);
                    }
                    // The grab point is stored in view coordinates, and later moves measure from
                    // it.
                    touchX = event.getX();
                    touchY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When the active finger lifts, tracking passes to the other of the first two
                    // pointers, and the grab point resets to that pointer's position so the view
                    // does not jump. Lifting index 0 hands over to index 1.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId != activePointerId) {
                        break;
                    }
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    touchX = event.getX(newPointerIndex);
                    touchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int pointerIndexMove = event.findPointerIndex(activePointerId);
                    // -1 means the active pointer is no longer in this event.
                    if (pointerIndexMove == -1) {
                        break;
                    }
                    float x = event.getX(pointerIndexMove);
                    float y = event.getY(pointerIndexMove);
                    // touchX and touchY stay fixed because event coordinates are relative to the
                    // view, which moves with each translation. The difference is the finger's
                    // offset from where it grabbed the view. No panning happens while a scale
                    // gesture is in progress.
                    if (!scaleDetector.isInProgress()) {
                        float dx = x - touchX;
                        float dy = y - touchY;
                        translateView(v, dx, dy);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    if (listener != null) {
                        listener.onTouchEnd(v);
                    }

                    // Each check snaps a rotation within 5 degrees of its target, keeping the
                    // sign: 87 becomes 90, -176 becomes -180, and -3 becomes -0.0. After one check
                    // snaps, the later checks no longer match.
                    float vRotation = v.getRotation();

                    if (Math.abs(90.0f - Math.abs(vRotation)) <= 5f) {
                        if (vRotation > 0)
                            vRotation = 90.0f;
                        else
                            vRotation = -90.0f;
                    }

                    if (Math.abs(0.0f - Math.abs(vRotation)) <= 5f) {
                        if (vRotation > 0)
                            vRotation = 0.0f;
                        else
                            vRotation = -0.0f;
                    }
                    if (Math.abs(180.0f - Math.abs(vRotation)) <= 5f) {
                        if (vRotation > 0)
                            vRotation = 180.0f;
                        else
                            vRotation = -180.0f;
                    }

                    v.setRotation(vRotation);


                    Log.i("testing", "Final Rotation : " + vRotation);
                    break;
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Collects the values onScale computes for one gesture step. applyRotation reads only
     * deltaRotation.
     */
    private class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaRotation;
        public float minScale;
        public float maxScale;
        public float focusX;
        public float focusY;
    }

    private class ScaleListener extends ScaleDetector.GestureScaleListener {

        private float lastFocusX;
        private float lastFocusY;

        private AnglePointF rotationTracker = new AnglePointF();

        @Override
        public boolean onScale(View view, ScaleDetector detector) {
            TransformInfo info = new TransformInfo();
            // The rotation delta is the angle AnglePointF.angleBetween reports between the focus
            // vector recorded at scale begin and the current one.
            info.deltaRotation = rotateWithGesture ? AnglePointF.angleBetween(rotationTracker, detector.getFocusVector()) : 0.f;
            info.deltaX = moveEnabled ? detector.getFocusX() - lastFocusX : 0;
            info.deltaY = moveEnabled ? detector.getFocusY() - lastFocusY : 0;

            info.focusX = lastFocusX;
            info.focusY = lastFocusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyRotation(view, info);
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleDetector detector) {
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            rotationTracker.set(detector.getFocusVector());
            return true;
        }
    }
}

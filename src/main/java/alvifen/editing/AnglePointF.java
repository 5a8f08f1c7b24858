package alvifen.editing;

import android.graphics.PointF;

public class AnglePointF extends PointF {
    /**
     * Both arguments are normalized in place, so the caller's points are changed. The result is in
     * degrees, counter-clockwise from begin to end, in (-360, 360).
     */
    public static float angleBetween(AnglePointF beginPoint, AnglePointF endPoint) {
        beginPoint.normalize();
        endPoint.normalize();
        float angle = (float) ((Math.atan2((double) endPoint.y, (double) endPoint.x) - Math.atan2((double) beginPoint.y, (double) beginPoint.x)) * 57.29577951308232d);
        return angle;
    }

    /**
     * A zero-length vector divides by zero and becomes NaN.
     */
    public void normalize() {
        float length = (float) Math.sqrt((double) ((this.x * this.x) + (this.y * this.y)));
        this.x /= length;
        this.y /= length;
    }
}

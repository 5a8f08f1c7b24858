/*
 * A PointF used as a vector. angleBetween normalizes both arguments in place, so the caller's
 * points change, then returns the signed difference of their atan2 headings in degrees.
 */
package alvifen.editing;

import android.graphics.PointF;

public class AnglePointF extends PointF {
    public static float angleBetween(AnglePointF beginPoint, AnglePointF endPoint) {
        beginPoint.normalize();
        endPoint.normalize();
        return (float) Math.toDegrees(Math.atan2(endPoint.y, endPoint.x) - Math.atan2(beginPoint.y, beginPoint.x));
    }

    public void normalize() {
        float length = (float) Math.sqrt((this.x * this.x) + (this.y * this.y));
        this.x /= length;
        this.y /= length;
    }
}

/*
 * Snapshot of one drawn path: the constructor copies the path, matrix and paint, so later edits to
 * the originals leave it unchanged. The getters return those copies themselves.
 */
package alvifen.editing;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PathState{
    Path path;
    Matrix matrix;
    Paint paint;

    public PathState(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }
}

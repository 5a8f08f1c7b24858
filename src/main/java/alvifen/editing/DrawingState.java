/*
 * Static, app-wide store: DrawingView writes the current stroke pairs and their integer bounding
 * box here, next to four static bitmap slots.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;

public class DrawingState {

    public static ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();
    public static ArrayList<Pair<Path, Paint>> undoStrokes = new ArrayList<>();

    public static int minX, maxX, minY, maxY;

    public static Bitmap sourceBitmap, cutBitmap, resultBitmap, maskBitmap;

}

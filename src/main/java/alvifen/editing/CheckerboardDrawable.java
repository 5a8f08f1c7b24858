/*
 * Draws a two-colour checkerboard by filling the canvas's clip with one paint. The constructor
 * builds a single 2x2 tile bitmap once and puts it on that paint as a repeating shader, so draw
 * only needs one call. Tile size and colours come from the nested builder's defaults through
 * create().
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Implementation of a transparency checkerboard
 */
public class CheckerboardDrawable extends Drawable {

    private final int color2;
    private final int color1;
    private final int tileSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CheckerboardDrawable(CheckerboardBuilder builder) {
        tileSize = builder.tileSize;
        color1 = builder.color1;
        color2 = builder.color2;
        buildTile();
    }

    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable(new CheckerboardBuilder());
    }

    /**
     * The tile is 2*tileSize square, so 80x80 with the default 40. The rect moves (0,0)-(40,40)
     * for color1, then (40,40) for color1, then (0,40) for color2, then (40,0) for color2, giving
     * matching colours on the diagonals.
     */
    private void buildTile() {
        Bitmap tile = Bitmap.createBitmap(tileSize * 2, tileSize * 2, Bitmap.Config.ARGB_8888);
        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tilePaint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(tile);
        Rect rect = new Rect(0, 0, tileSize, tileSize);
        tilePaint.setColor(color1);
        canvas.drawRect(rect, tilePaint);
        rect.offset(tileSize, tileSize);
        canvas.drawRect(rect, tilePaint);
        tilePaint.setColor(color2);
        rect.offset(-tileSize, 0);
        canvas.drawRect(rect, tilePaint);
        rect.offset(tileSize, -tileSize);
        canvas.drawRect(rect, tilePaint);
        // REPEAT on both axes tiles the 2x2 pattern across whatever area draw fills.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * Holds defaults only; with no setters, create() always yields 40 px tiles in these two
     * colours.
     */
    public static final class CheckerboardBuilder {
        private int tileSize = 40;
        private int color1 = 0xFFC2C2C2;
        private int color2 = 0xFFF3F3F3;
    }
}

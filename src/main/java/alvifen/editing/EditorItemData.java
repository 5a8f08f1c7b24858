/*
 * Holds one editor item: a bitmap, a URI, text, a color and color type, alpha, x and y offsets, an
 * angle, a mode and a size. Each value is read through a getter with no logic. Text starts as an
 * empty string and the other fields start at Java defaults, null or zero. The uri, alpha and mode
 * fields have getters but no setters, so outside this class they keep those defaults.
 */
package alvifen.editing;

import android.graphics.Bitmap;
import android.net.Uri;

public class EditorItemData
{
    private Bitmap bitmap;
    private String colorType;
    private int height;
    private Uri uri;
    /**
     * Starting text at an empty string means getText returns non-null until setText is given null.
     */
    private String text="";
    private int color;
    private float alpha;
    private float offsetX;
    private float offsetY;
    private float angle;
    private int mode;
    /**
     * Width and height are stored as given with no range check.
     */
    private int width;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * The bitmap is stored by reference, so later changes to it are seen through getBitmap.
     */
    public void setBitmap(Bitmap paramBitmap) {
        this.bitmap=paramBitmap;
    }

    public void setColorType(String colorType) {
        this.colorType=colorType;
    }

    public void setOffsetX(float paramFloat) {
        this.offsetX=paramFloat;
    }

    public void setHeight(int height) {
        this.height=height;
    }

    public String getColorType() {
        return this.colorType;
    }

    public void setText(String paramString) {
        this.text=paramString;
    }

    public void setOffsetY(float paramFloat) {
        this.offsetY=paramFloat;
    }

    public void setColor(int paramInt) {
        this.color=paramInt;
    }

    public int getHeight() {
        return this.height;
    }

    public void setAngle(float paramFloat) {
        this.angle=paramFloat;
    }

    public void setWidth(int width) {
        this.width=width;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public int getColor() {
        return this.color;
    }

    public Uri getUri() {
        return this.uri;
    }

    public float getAngle() {
        return this.angle;
    }

    public int getMode() {
        return this.mode;
    }

    public String getText() {
        return this.text;
    }

    public int getWidth() {
        return this.width;
    }

    public float getAlpha() {
        return this.alpha;
    }
}

/*
 * Robolectric tests for Activity_DrawCut on a 300×300 picture in which each pixel's red and green
 * encode its column and row. A diamond is traced with touches and Done is tapped. The cut-out in
 * BitmapHolder is then checked for its size, for matching the picture pixel the image view shows
 * at the same point, and for being transparent outside the outline. Other tests cover the toast
 * for an empty or flat outline, the finger preview, and where results and back lead depending on
 * the fromwhere extra.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawCutTest {

    private Bitmap picture;

    @Before
    public void setUp() {
        // Each pixel's red and green give its place, so a pixel of the cut-out tells where it came from.
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Column is i % 300 and row is i / 300, each taken mod 256 to fit a channel; pixel
            // (10, 260) has red 10 and green 4, and blue is always 100.
            pixels[i] = Color.rgb(i % 300 % 256, i / 300 % 256, 100);
        }
        picture = Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
        DrawingState.sourceBitmap = picture;
        // Cleared so tests can assert that nothing was cut.
        BitmapHolder.bitmap = null;
    }

    private Activity_DrawCut open(String fromWhere) {
        Intent intent = new Intent();
        if (fromWhere != null) {
            intent.putExtra("fromwhere", fromWhere);
        }
        Activity_DrawCut activity = Robolectric.buildActivity(Activity_DrawCut.class, intent).setup().get();
        // Lets delayed startup work on the main looper run before any touch.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static void touch(Activity_DrawCut activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.drawingView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Outlines a diamond with corners (150,70), (230,150), (150,230) and (70,150). */
    private static void drawDiamond(Activity_DrawCut activity) {
        touch(activity, MotionEvent.ACTION_DOWN, 150, 70);
        int[][] corners = {{230, 150}, {150, 230}, {70, 150}, {150, 70}};
        float x = 150, y = 70;
        for (int[] corner : corners) {
            // Eight moves per side; the first step from (150,70) towards (230,150) lands at
            // (160,80), and the last side ends at the start to close the outline.
            for (int step = 1; step <= 8; step++) {
                touch(activity, MotionEvent.ACTION_MOVE, x + (corner[0] - x) * step / 8, y + (corner[1] - y) * step / 8);
            }
            x = corner[0];
            y = corner[1];
        }
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    private static ShadowActivity.IntentForResult drawAndCut(Activity_DrawCut activity) {
        drawDiamond(activity);
        activity.findViewById(R.id.done_button).performClick();
        // The same start is also queued as a plain start; popping it here means later
        // getNextStartedActivity checks see only starts made after the cut.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The picture's pixel that the image view shows at (x, y) of the drawing area. */
    private void assertShownPixel(Activity_DrawCut activity, float x, float y, int actual) {
        Matrix shown = new Matrix();
        // The inverted image matrix maps a point in the drawing area back to picture pixels. The
        // tolerance of 2 allows for filtering when the shown picture is scaled.
        activity.userImageView.getImageMatrix().invert(shown);
        float[] point = {x, y};
        shown.mapPoints(point);
        int expected = picture.getPixel((int) point[0], (int) point[1]);
        assertEquals(255, Color.alpha(actual));
        assertEquals(Color.red(expected), Color.red(actual), 2);
        assertEquals(Color.green(expected), Color.green(actual), 2);
        assertEquals(Color.blue(expected), Color.blue(actual), 2);
    }

    @Test
    public void doneCutsTheOutlinedPartAndOpensCutErase() {
        Activity_DrawCut activity = open(null);
        ShadowActivity.IntentForResult request = drawAndCut(activity);
        assertEquals(Activity_CutErase.class.getName(), request.intent.getComponent().getClassName());
        // Request code under which Cut Erase's result comes back.
        assertEquals(335, request.requestCode);

        Bitmap cut = BitmapHolder.bitmap;
        // The diamond spans 70 to 230 on each axis, so its bounds are 160 square.
        assertEquals(160, cut.getWidth());
        assertEquals(160, cut.getHeight());
        // Inside the outline: the shown picture's pixels, at the centre and near the left corner.
        assertShownPixel(activity, 150, 150, cut.getPixel(80, 80));
        assertShownPixel(activity, 90, 150, cut.getPixel(20, 80));
        // Corners of the bounds lie outside the diamond.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(157, 157)));
    }

    @Test
    public void doneWithoutOutlineShowsToastAndOpensNothing() {
        Activity_DrawCut activity = open(null);
        activity.findViewById(R.id.done_button).performClick();
        assertEquals("Move your fingers on image to crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(BitmapHolder.bitmap);
    }

    @Test
    public void flatOutlineShowsToastAndOpensNothing() {
        Activity_DrawCut activity = open(null);
        // A stroke along a single row encloses no area.
        touch(activity, MotionEvent.ACTION_DOWN, 60, 292);
        for (int x = 90; x <= 300; x += 30) {
            touch(activity, MotionEvent.ACTION_MOVE, x, 292);
        }
        touch(activity, MotionEvent.ACTION_UP, 300, 292);
        activity.findViewById(R.id.done_button).performClick();
        assertEquals("Move your fingers on image to crop", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(BitmapHolder.bitmap);
    }

    @Test
    public void previewIsCentredOnTheFingerNearTheLeftAndTop() {
        Activity_DrawCut activity = open(null);
        touch(activity, MotionEvent.ACTION_DOWN, 250, 150);
        touch(activity, MotionEvent.ACTION_MOVE, 150, 150);
        Bitmap preview = ((BitmapDrawable) activity.zoomButton.getDrawable()).getBitmap();
        // The finger ends at (150,150), and the preview's pixel (100,100) must show the picture
        // pixel under it.
        assertShownPixel(activity, 150, 150, preview.getPixel(100, 100));
    }

    @Test
    public void cutEraseResultOpensEditorOrReturnsToIt() {
        Activity_DrawCut activity = open(null);
        ShadowActivity.IntentForResult request = drawAndCut(activity);
        // Without fromwhere, a cut result opens the photo editor and this screen finishes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(Activity_PhotoEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Activity_DrawCut fromEditor = open("editor");
        request = drawAndCut(fromEditor);
        // Opened from the editor, it returns RESULT_OK and starts nothing.
        shadowOf(fromEditor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(fromEditor).getResultCode());
        assertNull(shadowOf(fromEditor).getNextStartedActivity());
        assertTrue(fromEditor.isFinishing());
    }

    @Test
    public void backReturnsToPickerOrCancelsForEditor() {
        Activity_DrawCut activity = open(null);
        activity.findViewById(R.id.back_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Back without fromwhere goes to the background picker.
        assertEquals(Activity_SelectBackgrounds.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Activity_DrawCut fromEditor = open("editor");
        fromEditor.findViewById(R.id.back_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fromEditor).getResultCode());
        assertNull(shadowOf(fromEditor).getNextStartedActivity());
    }
}

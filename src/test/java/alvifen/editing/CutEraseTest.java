/*
 * Robolectric tests that drive Activity_CutErase through its buttons and through touches on a
 * solid red 200×200 cut-out. The tests cover erasing, repairing, undo and redo, the toasts, and
 * the reset and back dialogs. They also check which result or next screen each way out produces.
 * Strokes are given in bitmap coordinates, mapped through the view's drawMatrix, and followed by a
 * drawn frame, so that edits show up in resultBitmap.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutEraseTest {
    private static final int RED = Color.RED;
    private Activity_CutErase activity;

    @Before
    public void setUp() {
        Bitmap cut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cut.eraseColor(RED);
        // Set before launch, because the activity takes its picture from BitmapHolder during
        // setup; the null case shows this.
        BitmapHolder.bitmap = cut;
        activity = Robolectric.buildActivity(Activity_CutErase.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void idle() {
        // Runs main-looper work that a click posts with a delay of up to 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger stroke along the row y of the bitmap, from x0 to x1 (bitmap coordinates). */
    private void stroke(float x0, float x1, float y) {
        Activity_CutErase.CutEraseView view = activity.cutView;
        float[] p = {x0, y, x1, y};
        // Maps the stroke's two ends from bitmap to view coordinates.
        view.drawMatrix.mapPoints(p);
        float offset = view.handOffset;
        long t = SystemClock.uptimeMillis();
        // Every touch is shifted by handOffset in y, matching the offset the view keeps between
        // the finger and the stroke.
        touch(t, MotionEvent.ACTION_DOWN, p[0], p[1] + offset);
        // Ten equal steps; from 40 to 160 this places a point every 12 bitmap pixels.
        for (int i = 1; i <= 10; i++) {
            touch(t, MotionEvent.ACTION_MOVE, p[0] + (p[2] - p[0]) * i / 10, p[1] + offset);
        }
        touch(t, MotionEvent.ACTION_UP, p[2], p[3] + offset);
    }

    /** One touch event, then the frame the system would draw for it (Robolectric draws none). */
    private void touch(long down, int action, float x, float y) {
        View view = activity.cutView;
        // Each event carries the stroke's shared down time and its own event time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private int pixel(int x, int y) {
        return activity.cutView.resultBitmap.getPixel(x, y);
    }

    @Test
    public void eraseStrokeThenUndoAndRedo() {
        // Each erasing test taps this button before its stroke.
        click(R.id.zoom_button);
        stroke(40, 160, 100);
        // The middle of the stroked row is cleared, while row 20, which the stroke never crosses,
        // stays red.
        assertEquals(0, Color.alpha(pixel(100, 100)));
        assertEquals(RED, pixel(100, 20));

        click(R.id.undo_button);
        // Undo brings back the erased pixel, and redo removes it again.
        assertEquals(RED, pixel(100, 100));

        click(R.id.redo_button);
        assertEquals(0, Color.alpha(pixel(100, 100)));
    }

    @Test
    public void undoWithoutStrokeShowsToast() {
        click(R.id.undo_button);
        assertEquals("No undo available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairStrokePaintsOriginalBack() {
        click(R.id.zoom_button);
        stroke(40, 160, 100);
        assertEquals(0, Color.alpha(pixel(100, 100)));
        // Repair mode run along the same row paints the original red back.
        click(R.id.repair_button);
        stroke(40, 160, 100);
        assertEquals(RED, pixel(100, 100));
    }

    @Test
    public void repairOffInEraseModeKeepsErasingAndOffersZoom() {
        click(R.id.zoom_button);
        click(R.id.repair_button);
        click(R.id.repair_button);
        // Repair on and then off returns to erasing, and the state label then reads ZOOM.
        assertEquals("ZOOM", activity.eraseStateText.getText().toString());
        stroke(40, 160, 100);
        assertEquals(0, Color.alpha(pixel(100, 100)));
    }

    @Test
    public void noImageShowsPlaceholderAndResetStillWorks() {
        BitmapHolder.bitmap = null;
        activity = Robolectric.buildActivity(Activity_CutErase.class).setup().get();
        // With no picture, resultBitmap stays null, and confirming reset still shows its toast.
        assertNull(activity.cutView.resultBitmap);
        click(R.id.reset_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Reset!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donePublishesResult() {
        click(R.id.done_button);
        // Done passes on the same bitmap object through the static sourceBitmap.
        assertSame(activity.cutView.resultBitmap, Activity_CutErase.sourceBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndYesCancels() {
        click(R.id.back_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromEditorDoneOpensEditorAndBackOpensDrawCut() {
        // The backtowhere extra set to editor changes where done and back lead.
        Intent fromEditor = new Intent().putExtra("backtowhere", "editor");
        activity = Robolectric.buildActivity(Activity_CutErase.class, fromEditor).setup().get();
        click(R.id.done_button);
        assertEquals(Activity_PhotoEditor.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new activity is needed because the first one finished on done.
        activity = Robolectric.buildActivity(Activity_CutErase.class, fromEditor).setup().get();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity_DrawCut.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

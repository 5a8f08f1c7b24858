/*
 * Robolectric tests for Activity_PhotoEditor. Before each test, solid-colour PNGs are written
 * under zip_commondata in the files directory as two backgrounds and one sticker. A blue 50×50
 * photo and the red background are then set in the static fields the editor reads at launch. The
 * tests check saving the canvas to a JPEG, moving and turning the photo and a sticker with one and
 * two fingers, and choosing backgrounds and stickers from the panels. They also cover the camera
 * and gallery paths through Activity_DrawCut and a first back that closes an open panel before
 * leaving.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private Activity_PhotoEditor editor;
    private String redBackground, greenBackground, yellowSticker;

    @Before
    public void open() throws Exception {
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zip_commondata");
        // The editor lists these subfolders; the background list holds exactly these two, as 1 -
        // green indexes the other one.
        redBackground = picture(new File(data, "select_backgrounds/red.png"), Color.RED, 40);
        greenBackground = picture(new File(data, "select_backgrounds/green.png"), Color.GREEN, 40);
        yellowSticker = picture(new File(data, "select_stickers/yellow.png"), Color.YELLOW, 30);
        Activity_SelectBackgrounds.backgroundPath = redBackground;
        // The photo the save test expects to see in the top-left corner.
        Activity_CutErase.sourceBitmap = solid(Color.BLUE, 50);
        Activity_Start.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        editor = Robolectric.buildActivity(Activity_PhotoEditor.class).setup().get();
        // Lets delayed startup work run before any test acts.
        idle(50);
    }

    private static Bitmap solid(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static String picture(File file, int color, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, size).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private View item(int recycler, int position) {
        return ((RecyclerView) editor.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each channel within 40, which allows for JPEG compression of solid colours.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private static MotionEvent event(int action, float... xy) {
        // Coordinates come in x,y pairs, one pointer per pair with ids 0, 1 and on; event(MOVE,
        // 60,20, 60,100) has two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Uses no meta or button state, precision 1 on both axes, device 0, and no edge flags,
        // source or flags.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Clicks a tab, then the dialog button that the tab's delayed picker shows. */
    private ShadowActivity.IntentForResult pick(int tab, int button) {
        editor.findViewById(tab).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Tapping a picker button dismisses the dialog before the picker starts.
        assertFalse(dialog.isShowing());
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    private ShadowActivity.IntentForResult cutScreen(ShadowActivity.IntentForResult picked, Intent data, int code) {
        // Feeding back the picker's result makes the editor open Activity_DrawCut for a result.
        // The request code tells the paths apart: 501 after the camera and 888 after the gallery.
        shadowOf(editor).receiveResult(picked.intent, Activity.RESULT_OK, data);
        ShadowActivity.IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Activity_DrawCut.class.getName(), cut.intent.getComponent().getClassName());
        assertEquals("editoractivity", cut.intent.getStringExtra("fromwhere"));
        assertEquals(code, cut.requestCode);
        return cut;
    }

    @Test
    public void saveWritesCanvasJpegAndOpensShare() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the state between the tap and the file
        // write can be checked.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        int width = editor.canvasLayout.getWidth(), height = editor.canvasLayout.getHeight();
        // The canvas must be laid out, so the JPEG's size can be compared with it.
        assertTrue(width > 100 && height > 100);
        editor.findViewById(R.id.save_button).performClick();
        // The canvas is snapshotted on the main thread at the tap; only the file is written on
        // the worker thread.
        assertNotNull(editor.savedBitmap);
        // The task runs on a real separate thread and is joined. Idling then delivers its
        // main-thread completion, which shows the toast and opens the share screen.
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        idle(100);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_SharePhoto.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imgPath"));
        // The file goes under external storage in CutPasteEditor, and its name is that prefix plus
        // digits.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CutPasteEditor"), saved.getParentFile());
        assertTrue(saved.getName().matches("CutPasteEditor\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the canvas's size, with the blue photo at the top left and the red
        // background at the bottom right.
        assertEquals(width, jpeg.getWidth());
        assertEquals(height, jpeg.getHeight());
        assertTrue(near(Color.BLUE, jpeg.getPixel(10, 10)));
        assertTrue(near(Color.RED, jpeg.getPixel(width - 10, height - 10)));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void photoMovesWithOneFingerAndTurnsWithTwo() {
        // The keyboard watcher is up once the screen is attached.
        assertTrue(editor.keyboardHeightPopup.isShowing());
        ImageView photo = editor.editImageView;
        float[] values = new float[9];
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 60));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 60));
        photo.getImageMatrix().getValues(values);
        // A one-finger drag from (20,20) to (50,60) translates the photo by (30,40).
        assertEquals(30f, values[Matrix.MTRANS_X], 0.5f);
        assertEquals(40f, values[Matrix.MTRANS_Y], 0.5f);

        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 60));
        // Second pointer down, with its index shifted into the action.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 60, 100, 60));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 20, 60, 100));
        photo.getImageMatrix().getValues(values);
        // The fingers turn from level to upright while staying 80 apart. That is a quarter turn
        // with no scaling, so scale x is cos 90° = 0 and skew y has magnitude sin 90° = 1.
        assertEquals(0f, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(1f, Math.abs(values[Matrix.MSKEW_Y]), 0.01f);
    }

    @Test
    public void backgroundTabPicksBackgroundAndCloses() {
        View panel = editor.findViewById(R.id.backgroundslinlay);
        editor.findViewById(R.id.changebgImagelinlay).performClick();
        idle(50);
        // The background tab opens its panel.
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The green file's position is looked up, since listing order is not fixed.
        int green = editor.backgroundPaths.indexOf(greenBackground);
        item(R.id.backgroundsrecycler, green).findViewById(R.id.singlebkgimg).performClick();
        idle(50);
        Bitmap background = ((BitmapDrawable) editor.canvasLayout.getBackground()).getBitmap();
        // The chosen background fills the canvas.
        assertEquals(Color.GREEN, background.getPixel(5, 5));
        // The chosen item's background stops being a ColorDrawable, while the other item keeps
        // one.
        assertFalse(item(R.id.backgroundsrecycler, green).getBackground() instanceof ColorDrawable);
        assertTrue(item(R.id.backgroundsrecycler, 1 - green).getBackground() instanceof ColorDrawable);

        editor.findViewById(R.id.closebackgroundslinlay).performClick();
        idle(200);
        // The panel is GONE after the close tap and 200 ms of idling.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void stickerIsAddedMovedTurnedAndDeselected() {
        editor.findViewById(R.id.stickerlinlay).performClick();
        idle(50);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerlistlinlay).getVisibility());
        // Tapping the first sticker item adds it to the canvas.
        item(R.id.stickerrecycler, 0).findViewById(R.id.textfiltername).performClick();
        idle(50);

        BorderView sticker = editor.stickerList.get(0);
        assertSame(editor.canvasLayout, sticker.getParent());
        Bitmap shown = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertEquals(Color.YELLOW, shown.getPixel(5, 5));
        // A new sticker shows its border, is 140 dp wide, and is centred on the canvas within a
        // pixel.
        assertTrue(sticker.getBorderVisbilty());
        int size = DisplayUtils.dpToPx(editor, 140);
        assertEquals(size, sticker.getWidth());
        assertEquals(editor.canvasLayout.getWidth() / 2, sticker.getLeft() + size / 2, 1);

        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 20));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 50));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 60, 50));
        // A drag of (40,30) moves the sticker through its translation, not its layout.
        assertEquals(40f, sticker.getTranslationX(), 0.5f);
        assertEquals(30f, sticker.getTranslationY(), 0.5f);

        // Two fingers turning from level to upright turn the sticker a quarter.
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20, 60));
        // Second pointer down, level with the first and 80 px away.
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 60, 100, 60));
        sticker.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 20, 60, 100));
        assertEquals(90f, sticker.getRotation(), 0.5f);
        // The two-finger midpoint is (60,60) before and after the turn, so the translation stays
        // at 40.
        assertEquals(40f, sticker.getTranslationX(), 0.5f);

        editor.canvasLayout.performClick();
        // Tapping the canvas hides the border.
        assertFalse(sticker.getBorderVisbilty());
    }

    @Test
    public void editPhotoFromCameraReplacesPhoto() throws Exception {
        // Registers SelectBackgroundsTest.MediaProvider under MediaStore's authority so the camera
        // path can make its output Uri.
        Robolectric.setupContentProvider(SelectBackgroundsTest.MediaProvider.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult camera = pick(R.id.editphotolinlay, R.id.cambuttonImage);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(222, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a cyan picture to the camera's output path, as the camera would.
        picture(new File(output.getPath()), Color.CYAN, 60);

        ShadowActivity.IntentForResult cut = cutScreen(camera, null, 501);
        // The captured picture reaches Activity_DrawCut through DrawingState.sourceBitmap.
        assertEquals(Color.CYAN, DrawingState.sourceBitmap.getPixel(5, 5));
        Bitmap result = solid(Color.MAGENTA, 30);
        Activity_CutErase.sourceBitmap = result;
        // The camera path's cut result replaces the photo with the same bitmap object and adds no
        // sticker.
        shadowOf(editor).receiveResult(cut.intent, Activity.RESULT_OK, null);
        assertSame(result, ((BitmapDrawable) editor.editImageView.getDrawable()).getBitmap());
        assertTrue(editor.stickerList.isEmpty());
    }

    @Test
    public void addPhotoFromGalleryAddsSticker() throws Exception {
        ShadowActivity.IntentForResult gallery = pick(R.id.addphotolinlay, R.id.galbuttonImage);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery picker uses request code 445, and its result carries the picture's file Uri
        // as data.
        assertEquals(445, gallery.requestCode);
        String photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), Color.CYAN, 60);

        ShadowActivity.IntentForResult cut = cutScreen(gallery, new Intent().setData(Uri.fromFile(new File(photo))), 888);
        Bitmap result = solid(Color.MAGENTA, 30);
        Activity_CutErase.sourceBitmap = result;
        // The gallery path's cut result becomes a new sticker on the canvas, with the same bitmap
        // object.
        shadowOf(editor).receiveResult(cut.intent, Activity.RESULT_OK, null);
        BorderView sticker = editor.stickerList.get(0);
        assertSame(editor.canvasLayout, sticker.getParent());
        assertSame(result, ((BitmapDrawable) sticker.getDrawable()).getBitmap());
    }

    @Test
    public void backClosesOpenPanelBeforeLeaving() {
        editor.findViewById(R.id.stickerlinlay).performClick();
        View list = editor.findViewById(R.id.stickerlistlinlay);
        assertEquals(View.VISIBLE, list.getVisibility());

        editor.findViewById(R.id.back_button).performClick();
        idle(200);
        // The first back only closes the open sticker list.
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.back_button).performClick();
        idle(200);
        Intent back = shadowOf(editor).getNextStartedActivity();
        // The second back opens Activity_CutErase with backtowhere set to editor and finishes the
        // editor.
        assertEquals(Activity_CutErase.class.getName(), back.getComponent().getClassName());
        assertEquals("editor", back.getStringExtra("backtowhere"));
        assertTrue(editor.isFinishing());
    }
}

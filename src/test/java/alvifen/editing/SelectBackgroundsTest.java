/*
 * Checks the background picker, which lists pictures unpacked under the files folder and leads on
 * to Activity_DrawCut. setUp fakes the media store provider, writes three solid red pictures and
 * builds the activity; tearDown resets the shared ImageLoader after each test. A tap on a grid
 * picture records its path in the static backgroundPath and shows the camera and gallery chooser;
 * a camera or gallery result is loaded into DrawingState.sourceBitmap, DrawCut is started and the
 * picker finishes. Each source writes a picture of a different size, so the bitmap's width and
 * height show which file was loaded.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectBackgroundsTest {

    private Activity_SelectBackgrounds activity;

    /** The system's media provider: its scan of the camera's file hands back the file's Uri. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Answers any call with a file Uri built from arg, put under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * No query returns a row, which makes the gallery result fall back to the Uri's own path.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Activity_Start.appName = "CutPasteEditor";
        // Registered under MediaStore.AUTHORITY, so the activity's media store calls reach this
        // class.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zip_commondata/select_backgrounds");
        dir.mkdirs();
        for (String name : new String[]{"bg1.jpg", "bg2.jpg", "bg3.jpg"}) {
            // The files keep a .jpg name but hold PNG data; bitmap decoding goes by content, so
            // they still load.
            writePicture(new File(dir, name), 40, 30);
        }
        activity = Robolectric.buildActivity(Activity_SelectBackgrounds.class).setup().get();
    }

    @After
    public void tearDown() {
        // The ImageLoader instance is a shared singleton, so it is torn down after each test.
        ImageLoader.getInstance().destroy();
    }

    private static void writePicture(File file, int width, int height) throws Exception {
        // Solid red at the given size: 40 by 30 for the grid, 48 by 36 for the camera and 50 by 70
        // for the gallery.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private View item(int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.backgroundslist);
        // Throws if the row at position is not bound; only position 0 is used.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Gives posted work after the click 100 ms of looper time to run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private void tapFirstBackground() {
        item(0, R.id.folderimageview).performClick();
    }

    private void assertOpensDrawCutWith(int width, int height) {
        // Takes the next started activity and checks it is DrawCut with a source bitmap of the
        // given size, and that the picker is finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_DrawCut.class.getName(), next.getComponent().getClassName());
        assertEquals(width, DrawingState.sourceBitmap.getWidth());
        assertEquals(height, DrawingState.sourceBitmap.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridListsUnpackedBackgroundsWithoutShareOrDelete() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.backgroundslist);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, item(0, R.id.sharemybuttonImage).getVisibility());
        assertEquals(View.GONE, item(0, R.id.deletemybuttonImage).getVisibility());
    }

    @Test
    public void tapShowsChooserAndRecordsPathAndCloseHidesIt() {
        View chooser = activity.findViewById(R.id.select_photo_linlayout);
        assertEquals(View.GONE, chooser.getVisibility());
        tapFirstBackground();
        assertEquals(View.VISIBLE, chooser.getVisibility());
        // The recorded path is the first grid entry, one of the .jpg files written in setUp.
        assertEquals(activity.imagePaths.get(0), Activity_SelectBackgrounds.backgroundPath);
        assertTrue(Activity_SelectBackgrounds.backgroundPath.endsWith(".jpg"));

        click(R.id.closecamgal);
        assertEquals(View.GONE, chooser.getVisibility());
    }

    @Test
    public void cameraResultOpensDrawCutWithThePicture() throws Exception {
        tapFirstBackground();
        click(R.id.cambuttonImage);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // 760 is the request code the camera result must come back with; the chooser hides once
        // the camera starts.
        assertEquals(760, request.requestCode);
        assertEquals(View.GONE, activity.findViewById(R.id.select_photo_linlayout).getVisibility());

        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera by writing a 48 by 36 picture to the EXTRA_OUTPUT Uri; the result
        // carries no data Intent because the picture is already in that file.
        writePicture(new File(output.getPath()), 48, 36);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertOpensDrawCutWith(48, 36);
    }

    @Test
    public void galleryResultWithoutMediaRowFallsBackToUriPath() throws Exception {
        tapFirstBackground();
        click(R.id.galbuttonImage);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The gallery launch uses request code 825.
        assertEquals(825, request.requestCode);

        File picture = new File(activity.getFilesDir(), "picked.png");
        writePicture(picture, 50, 70);
        // The picked file's Uri comes back as data; with no media row from the provider, the
        // activity reads the picture from the Uri's path.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertOpensDrawCutWith(50, 70);
    }

    @Test
    public void backButtonLeaves() {
        click(R.id.back_button);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric tests for Activity_MyCreations, which lists the files saved in a folder named after
 * the app on external storage. Each test writes small files into that folder and opens the screen.
 * The tests then check the grid or empty view, deleting through the confirm dialog, sharing
 * through a chooser, and opening the share screen with the file's path.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    private File folder;

    @Before
    public void setUp() {
        // Set from the string resource so that the folder built here matches the one the screen
        // lists.
        Activity_Start.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        folder = new File(Environment.getExternalStorageDirectory(), Activity_Start.appName);
        folder.mkdirs();
    }

    private File save(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The tests check only the files' existence and paths, never their contents.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private Activity_MyCreations open() {
        return Robolectric.buildActivity(Activity_MyCreations.class).setup().get();
    }

    private View item(Activity_MyCreations activity, int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.backgroundslist);
        list.measure(0, 0);
        // View holders exist only after measure and layout. A 1000×4000 area leaves room for the
        // items these tests use, so the holder lookup finds them.
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        // Runs main-looper work posted by the click, such as showing the dialog.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void savedPicturesShowInGridOrEmptyView() throws Exception {
        Activity_MyCreations empty = open();
        // With no files, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_backgrounds).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.backgroundslist).getVisibility());

        save("a.jpg");
        save("b.jpg");
        Activity_MyCreations activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.backgroundslist);
        // Two files give two items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_backgrounds).getVisibility());
    }

    private void deleteAndConfirm(Activity_MyCreations activity, int position) {
        click(item(activity, position, R.id.deletemybuttonImage));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs tasks already posted, without moving the clock forward.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteRemovesFileAndLastShowsEmptyView() throws Exception {
        File first = save("a.jpg");
        File second = save("b.jpg");
        Activity_MyCreations activity = open();
        // Listing order is not fixed, so the deleted path is taken from imagePaths rather than
        // assumed.
        String path = activity.imagePaths.get(0);
        deleteAndConfirm(activity, 0);
        assertFalse(new File(path).exists());
        assertEquals("Photo deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.imagePaths.size());
        assertEquals(View.GONE, activity.findViewById(R.id.no_backgrounds).getVisibility());

        deleteAndConfirm(activity, 0);
        // After both deletes neither file remains, and the screen falls back to the empty view.
        assertFalse(first.exists() || second.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_backgrounds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.backgroundslist).getVisibility());
    }

    @Test
    public void shareSendsThePicture() throws Exception {
        File picture = save("a.jpg");
        Activity_MyCreations activity = open();
        click(item(activity, 0, R.id.sharemybuttonImage));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the saved file's Uri.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapOpensShareScreenWithPath() throws Exception {
        File picture = save("a.jpg");
        Activity_MyCreations activity = open();
        click(item(activity, 0, R.id.folderimageview));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_SharePhoto.class.getName(), intent.getComponent().getClassName());
        // A tap passes the absolute path as imgPath and finishes this screen.
        assertEquals(picture.getAbsolutePath(), intent.getStringExtra("imgPath"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the share screen opened with an "imgPath" extra naming a saved picture. savePicture
 * writes an 8 by 8 red PNG into a folder named appName under external storage and clears the
 * shadow's recorded wallpaper. Share hands the picture's file Uri to a chooser around ACTION_SEND;
 * set-as-background passes a bitmap to WallpaperManager, played here by WallpaperService, and
 * shows a toast for success or failure. Back shows a rating dialog whose two buttons each bump a
 * counter in the "comrateus" preferences, and enough presses on either button stop the dialog.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SharePhotoTest.WallpaperService.class)
public class SharePhotoTest {

    /**
     * Plays the wallpaper service (Robolectric's own shadow needs a newer SDK): keeps the bitmap;
     * like the framework, which compresses it, fails on null.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            if (bitmap == null) {
                throw new NullPointerException("fullImage");
            }
            wallpaper = bitmap;
            return 1;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private File picture;

    @Before
    public void savePicture() throws Exception {
        // The field is static and outlives each test, so it is cleared first.
        WallpaperService.wallpaper = null;
        Activity_Start.appName = context.getString(R.string.app_name);
        File folder = new File(Environment.getExternalStorageDirectory(), Activity_Start.appName);
        folder.mkdirs();
        picture = new File(folder, "saved.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Activity_SharePhoto open(String path) {
        Intent intent = new Intent(context, Activity_SharePhoto.class).putExtra("imgPath", path);
        return Robolectric.buildActivity(Activity_SharePhoto.class, intent).setup().get();
    }

    private void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("comrateus", Context.MODE_PRIVATE);
    }

    @Test
    public void shareSendsTheSavedPicture() {
        Activity_SharePhoto activity = open(picture.getAbsolutePath());
        click(activity.findViewById(R.id.sharebuttonImage));
        // The share goes through a chooser, with the ACTION_SEND Intent carried in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperIsSetFromThePicture() {
        Activity_SharePhoto activity = open(picture.getAbsolutePath());
        click(activity.findViewById(R.id.setasbackgroundImage));
        // The centre pixel is red, so the picture from the file itself reached the wallpaper
        // service.
        assertEquals(Color.RED, WallpaperService.wallpaper.getPixel(4, 4));
        assertEquals("Background wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperFromUnreadablePathFails() {
        // Points at a file that does not exist: no bitmap reaches the wallpaper service and the
        // failure toast shows.
        Activity_SharePhoto activity = open(new File(picture.getParentFile(), "gone.png").getAbsolutePath());
        click(activity.findViewById(R.id.setasbackgroundImage));
        assertNull(WallpaperService.wallpaper);
        assertEquals("Failed to set background wallpaper", ShadowToast.getTextOfLatestToast());
    }

    private Dialog backToDialog(Activity_SharePhoto activity) {
        // While the prompt is due, back does not leave at once but shows the dialog, fetched here
        // as the latest one.
        click(activity.findViewById(R.id.back_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void notNowCountsAndOpensCreations() {
        Activity_SharePhoto activity = open(picture.getAbsolutePath());
        Dialog dialog = backToDialog(activity);
        click(dialog.findViewById(R.id.not_nowbutton));
        // One press raises the count from 0 to 1, closes the dialog, opens MyCreations and
        // finishes this screen.
        assertEquals(1, prefs().getInt("not_nowintval", 0));
        assertFalse(dialog.isShowing());
        assertEquals(Activity_MyCreations.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsCountsAndOpensStorePage() {
        Activity_SharePhoto activity = open(picture.getAbsolutePath());
        Dialog dialog = backToDialog(activity);
        click(dialog.findViewById(R.id.rateus_button));
        assertEquals(1, prefs().getInt("rateusintval", 0));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate us opens the market page for the app's package.
        assertEquals(Uri.parse("market://details?id=alvifen.editing"), store.getData());
    }

    @Test
    public void promptStopsAfterFourNotNowOrTwoRateUs() {
        // Counts of 3 not-now and 1 rate-us are still below the limits, so backToDialog finds the
        // dialog showing.
        prefs().edit().putInt("not_nowintval", 3).putInt("rateusintval", 1).commit();
        backToDialog(open(picture.getAbsolutePath())).dismiss();
        String[][] cases = {{"not_nowintval", "4"}, {"rateusintval", "2"}};
        for (String[] c : cases) {
            // Each case clears both counts and sets only one, so either limit on its own is shown
            // to stop the prompt.
            prefs().edit().clear().putInt(c[0], Integer.parseInt(c[1])).commit();
            // Resets ShadowDialog so the dialog from the earlier step cannot pass as a new one.
            ShadowDialog.reset();
            Activity_SharePhoto activity = open(picture.getAbsolutePath());
            click(activity.findViewById(R.id.back_button));
            // With no dialog, back goes straight to MyCreations; the key name labels a failing
            // case.
            assertNull(c[0], ShadowDialog.getLatestDialog());
            assertEquals(Activity_MyCreations.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

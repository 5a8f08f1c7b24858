/*
 * Drives the splash and start screens under Robolectric and checks what they leave behind: the
 * date saved in shared preferences, the repeating alarm aimed at the reminder receiver, files
 * unpacked under the app's files directory, and the started intents, toasts and dialogs. setUp
 * makes the background unpacking synchronous. Each test then moves the paused main looper itself:
 * idle runs posted work, and idleFor advances the clock past delays such as the splash timer.
 * Helpers build the start activity, answer its permission request as the system would, and count
 * the unpacked files in each folder.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashAndStartTest {
    /**
     * Passed as the grant results for a permission request. Each holds a single entry, however
     * many permissions the request named.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private Context context;

    @Before
    public void setUp() {
        // The application context shares its files directory and preferences with the activities
        // under test, so the checks read what those activities wrote.
        context = RuntimeEnvironment.getApplication();
        // The unpacking runs at once on the calling thread; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Formats today's date shifted by offset days as dd-MM-yyyy, the shape of the datecomstr value
     * the tests store and compare. For example, day(0) is today and day(-1) is yesterday.
     */
    private static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());
    }

    /**
     * Runs the tasks already due on the paused main looper without advancing its clock, so delayed
     * tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * can be clicked.
     */
    private Activity_Start start() {
        return Robolectric.buildActivity(Activity_Start.class).setup().get();
    }

    /** Taps the view, checks the permission request's code and answers it as the system would. */
    private static void tapAndAnswer(Activity_Start activity, int viewId, int code, int[] result) {
        activity.findViewById(viewId).performClick();
        // This is the request the click produced. If the click made none, it is null and the next
        // line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        // Robolectric does not answer the request on its own, so the test calls the callback
        // directly, then idles so that whatever the activity posted in response runs.
        activity.onRequestPermissionsResult(code, request.requestedPermissions, result);
        idle();
    }

    private int count(String folder) {
        // list() returns null when the folder does not exist; that counts as 0, which lets a
        // skipped unpack read as zero files.
        String[] names = new File(context.getFilesDir(), "zip_commondata/" + folder).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void splashSavesDateSetsAlarmAndOpensStartAfterFiveSeconds() {
        Activity_Loading splash = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        // Building the splash stores today's date under datecomstr.
        assertEquals(day(0), context.getSharedPreferences("notificationvalobj", 0).getString("datecomstr", null));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats, and its interval in milliseconds is pinned exactly.
        assertEquals(172800000L, alarm.getIntervalMs());
        assertEquals(NotificationCommon.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // At 4900 ms nothing has started yet. The next 100 ms reach 5000 ms, where Activity_Start
        // is launched and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Activity_Start.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadingViewReadsItsAttributesByTheGeneratedIndices() {
        // Attributes are keyed by their generated R.attr ids. This checks that the view reads each
        // one back from the matching index of its styled attributes.
        CommonDataLoadingView view = new CommonDataLoadingView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cdlColor, "#FF0000")
                .addAttribute(R.attr.cdlLength, "30px")
                .addAttribute(R.attr.cdlStartOffset, "5px")
                .addAttribute(R.attr.cdlScale, "2")
                .build());
        assertEquals(0xFFFF0000, view.getColor());
        assertEquals(30f, view.getLength(), 0f);
        view.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the view's own size wins. The expected width
        // is (offset 5 + length 30) × scale 2 × 2 = 140 px.
        assertEquals((5 + 30) * 2 * 2, view.getMeasuredWidth());
    }

    @Test
    public void loadingViewAnimatesWhileAttachedAndStopsAfterDetach() throws Exception {
        ActivityController<Activity_Loading> controller = Robolectric.buildActivity(Activity_Loading.class).setup();
        // The content frame's first child is the layout root, and the root's first child is the
        // loading view.
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        CommonDataLoadingView view = (CommonDataLoadingView) root.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The view's worker thread has its own looper. Idling that looper runs the work queued
        // there, so progress can rise above 0.
        shadowOf(view.workerThread.getLooper()).idle();
        assertTrue(view.progress > 0);

        // Destroying the activity detaches the view. After another 100 ms its worker thread is
        // expected to end; join waits up to 5 s before isAlive is checked.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.workerThread.join(5000);
        assertFalse(view.workerThread.isAlive());
    }

    @Test
    public void reminderPostedOnlyWhenTheAppWasNotOpenedToday() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With today's date stored, the receiver treats the app as opened today and posts nothing.
        context.getSharedPreferences("notificationvalobj", 0).edit().putString("datecomstr", day(0)).commit();
        // onReceive is called directly, so no alarm has to fire.
        new NotificationCommon().onReceive(context, new Intent(context, NotificationCommon.class));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // With yesterday's date, one notification is posted; it carries the app name as its title
        // and opens the splash.
        context.getSharedPreferences("notificationvalobj", 0).edit().putString("datecomstr", day(-1)).commit();
        new NotificationCommon().onReceive(context, new Intent(context, NotificationCommon.class));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Activity_Loading.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startGrantedUnpacksContentAndOpensPicker() {
        Activity_Start activity = start();
        // Request code 1 belongs to the start button, and its request must include the camera
        // permission.
        tapAndAnswer(activity, R.id.startbuttonImage, 1, GRANTED);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // A first run unpacks into zip_commondata: 3 backgrounds, 3 stickers and 2 fonts.
        assertEquals(3, count("select_backgrounds"));
        assertEquals(3, count("select_stickers"));
        assertEquals(2, count("select_fonts"));
        assertEquals(Activity_SelectBackgrounds.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startSecondTimeSkipsUnpacking() throws Exception {
        // An existing zip_commondata.zip, even an empty one, makes the start button skip
        // unpacking. The folders then stay absent, yet the picker still opens.
        assertTrue(new File(context.getFilesDir(), "zip_commondata.zip").createNewFile());
        Activity_Start activity = start();
        tapAndAnswer(activity, R.id.startbuttonImage, 1, GRANTED);
        assertEquals(0, count("select_backgrounds"));
        assertEquals(Activity_SelectBackgrounds.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUnpackIsTriedAgainOnTheNextStart() throws Exception {
        // A plain file named zip_commondata occupies the path the unpacked folder needs, so the
        // unpack fails and a toast appears.
        File blocker = new File(context.getFilesDir(), "zip_commondata");
        assertTrue(blocker.createNewFile());
        Activity_Start activity = start();
        tapAndAnswer(activity, R.id.startbuttonImage, 1, GRANTED);
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());

        // Once the blocker is gone, a second tap on the same activity unpacks fully. This shows
        // the failed attempt left nothing that would skip the retry.
        assertTrue(blocker.delete());
        tapAndAnswer(activity, R.id.startbuttonImage, 1, GRANTED);
        assertEquals(3, count("select_backgrounds"));
        assertEquals(Activity_SelectBackgrounds.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsShowToastAndOpenNothing() {
        Activity_Start activity = start();
        tapAndAnswer(activity, R.id.startbuttonImage, 1, DENIED);
        assertEquals("Please allow permission for camera", ShadowToast.getTextOfLatestToast());
        // Request code 2 belongs to My Creations.
        tapAndAnswer(activity, R.id.mycreationsImage, 2, DENIED);
        assertEquals("Please allow permission for gallery", ShadowToast.getTextOfLatestToast());
        // Only the two permission requests were started.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // The permission requests show up among the started intents with this action; any
            // other intent fails the test.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        // A refused start never unpacks.
        assertEquals(0, count("select_backgrounds"));
    }

    @Test
    public void myCreationsGrantedOpensCreations() {
        Activity_Start activity = start();
        tapAndAnswer(activity, R.id.mycreationsImage, 2, GRANTED);
        assertEquals(Activity_MyCreations.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyOpensThePolicyAddress() {
        Activity_Start activity = start();
        activity.findViewById(R.id.PrivacyPolicyMoreImage).performClick();
        // The clock is advanced 100 ms so that any work the click posted has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(context.getString(R.string.privacy_policy_url), intent.getDataString());
    }

    @Test
    public void backAsksAndYesFinishes() {
        Activity_Start activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog alone does not finish the activity.
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted; only then is the activity finishing.
        idle();
        assertTrue(activity.isFinishing());
    }
}

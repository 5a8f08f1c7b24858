/*
 * onReceive compares today's date with the text stored under "datecomstr" and returns at once if
 * they are equal. Otherwise it creates the channel on Android 8 and later and posts one
 * notification. That notification is removed when tapped and starts Activity_Loading.
 */
package alvifen.editing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fired by the alarm that Activity_Loading sets: reminds the user with a notification that opens
 * the app, unless the app was opened today.
 */
public class NotificationCommon extends BroadcastReceiver {
    /**
     * The channel id used both to create the channel and to build the notification.
     */
    static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored value is compared as text, so it matches only if it was written in this same
        // dd-MM-yyyy form.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        if (today.equals(context.getSharedPreferences("notificationvalobj", Context.MODE_PRIVATE).getString("datecomstr", ""))) {
            return;
        }
        String appName = context.getString(R.string.app_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26. Creating one that already exists adds no
            // duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_UPDATE_CURRENT reuses the pending intent with request code 0 and refreshes its
        // extras.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Activity_Loading.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(appName)
                .setContentIntent(open)
                .setAutoCancel(true);
        // The fixed id 0 means a new reminder replaces the one still shown instead of adding a
        // second.
        manager.notify(0, builder.build());
    }
}

/*
 * Starts loading an interstitial ad, saves today's date in the "notificationvalobj" preferences,
 * and schedules a repeating broadcast to NotificationCommon. LoadingDoneRunnable is then posted to
 * run 5 seconds later.
 */
package alvifen.editing;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Activity_Loading extends Activity {
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_Interstitial));
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        SharedPreferences sp = getSharedPreferences("notificationvalobj", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Calendar cal = Calendar.getInstance();
        // Stored as "dd-MM-yyyy" under "datecomstr"; commit writes synchronously.
        editor.putString("datecomstr", new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()));
        editor.commit();
        // Notification alarm at 11:05, repeating every two days
        cal.set(Calendar.HOUR_OF_DAY, 11);
        cal.set(Calendar.MINUTE, 5);
        cal.set(Calendar.SECOND, 0);
        // An existing alarm intent is updated rather than duplicated.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationCommon.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 172800000, alarmIntent);
        new Handler().postDelayed(new LoadingDoneRunnable(this), 5000);
    }
}

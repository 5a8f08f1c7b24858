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
        setContentView((int) R.layout.activity_loading);

        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_Interstitial));
        this.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        SharedPreferences sp = getSharedPreferences("notificationvalobj", 0);
        SharedPreferences.Editor editor = sp.edit();
        Calendar cal = Calendar.getInstance();
        // Saves today's date as dd-MM-yyyy under datecomstr.
        editor.putString("datecomstr", new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime()));
        editor.commit();
        // Notification alarm at 11:05, repeating every two days
        cal.set(11, 11);
        cal.set(12, 5);
        cal.set(13, 0);
        // 134217728 is FLAG_UPDATE_CURRENT, so an existing alarm intent is updated rather than
        // duplicated.
        PendingIntent pintntfy = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationCommon.class), 134217728);
        ((AlarmManager) getSystemService("alarm")).setRepeating(0, cal.getTimeInMillis(), 172800000, pintntfy);
        // Leaves the loading screen after 5 seconds.
        new Handler().postDelayed(new LoadingDoneRunnable(this), 5000);
    }
}

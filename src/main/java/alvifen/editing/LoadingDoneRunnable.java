package alvifen.editing;

import android.content.Intent;

/**
 * Leaves the splash: shows the interstitial when one has loaded, opens Activity_Start and finishes.
 */
class LoadingDoneRunnable implements Runnable {
    final Activity_Loading activity;

    LoadingDoneRunnable(Activity_Loading activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An ad still loading is skipped, not waited for; the next screen opens either way.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        activity.startActivity(new Intent(activity, Activity_Start.class));
        activity.finish();
    }
}

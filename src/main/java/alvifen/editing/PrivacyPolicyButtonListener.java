package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * Handles a tap on the privacy-policy button by running PrivacyPolicyTask after a 100 ms delay.
 */
class PrivacyPolicyButtonListener implements View.OnClickListener{
    /**
     * Only the activity is kept; PrivacyPolicyTask reaches it through this listener to start the
     * browser.
     */
    final Activity_Start activity;

    PrivacyPolicyButtonListener(Activity_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap posts its own task, so rapid taps run PrivacyPolicyTask more than once.
        new Handler().postDelayed(new PrivacyPolicyTask(this, view), 100);
    }
}

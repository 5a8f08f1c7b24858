package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * Handles a tap on the start button by running StartClickTask after a 100 ms delay.
 */
class StartButtonClickListener implements View.OnClickListener{
    final Activity_Start activity;

    StartButtonClickListener(Activity_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap posts its own task, so rapid taps run StartClickTask more than once.
        new Handler().postDelayed(new StartClickTask(this, view), 100);
    }
}

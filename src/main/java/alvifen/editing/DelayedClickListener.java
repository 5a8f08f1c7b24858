/*
 * A click posts a DelayedClickRunnable for this listener, which runs 100 ms later on the current
 * thread's Handler.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class DelayedClickListener implements View.OnClickListener{
    final Activity_SelectBackgrounds activity;

    DelayedClickListener(Activity_SelectBackgrounds activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new DelayedClickRunnable(this), 100);
    }
}

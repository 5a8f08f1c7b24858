/*
 * Back arrow of the creations screen. It goes through onBackPressed, so it behaves like the system
 * back key.
 */
package alvifen.editing;

import android.view.View;

class CreationsBackListener implements View.OnClickListener {
    final Activity_MyCreations activity;

    CreationsBackListener(Activity_MyCreations activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Forwards a click to the editor's back-press handling after 100 ms by posting a BackPressRunnable
 * on a new Handler.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    BackPressClickListener(Activity_PhotoEditor editor2) {
        editor = editor2;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new BackPressRunnable(this), 100);
    }
}

/*
 * On click, schedules a HideBackgroundRunnable that closes the backgrounds panel and shows the
 * menu panel again after a 100 ms delay.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class EditorClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    EditorClickListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Handler handler = new Handler();
        handler.postDelayed(new HideBackgroundRunnable(this), 100);
    }
}

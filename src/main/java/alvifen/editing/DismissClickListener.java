/*
 * Close button of the photo-choice layout that a background item opened; 100 ms after a click, a
 * HideViewRunnable hides that layout again.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BackgroundItemClickListener itemListener;

    DismissClickListener(BackgroundItemClickListener itemListener1) {
        itemListener = itemListener1;
    }

    @Override
    public void onClick(View view) {
        Handler handler = new Handler();
        handler.postDelayed(new HideViewRunnable(this), 100);
    }
}

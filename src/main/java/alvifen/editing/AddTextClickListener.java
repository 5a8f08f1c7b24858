package alvifen.editing;

import android.os.Handler;
import android.view.View;

/**
 * The add-text helper's ADD: shows the pressed colour, then adds the sticker 100 ms later.
 */
class AddTextClickListener implements View.OnClickListener {
    final Activity_PhotoEditor editor;

    AddTextClickListener(Activity_PhotoEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.addTextLabel.setTextColor(editor.getResources().getColor(R.color.bkgpressedcolor));
        // Each tap posts a separate AddTextRunnable, so quick repeated taps run it more than once.
        new Handler().postDelayed(new AddTextRunnable(this), 100);
    }
}

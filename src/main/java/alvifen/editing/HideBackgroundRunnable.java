package alvifen.editing;

import android.view.View;

class HideBackgroundRunnable implements Runnable {
    final EditorClickListener owner;

    HideBackgroundRunnable(EditorClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hides the backgrounds list and shows the menu 100 ms after the click.
        owner.editor.backgroundsPanel.setVisibility(View.GONE);
        owner.editor.menuPanel.setVisibility(View.VISIBLE);
        owner.editor.changeBgPanel.setBackgroundColor(owner.editor.getResources().getColor(R.color.bkgunpressedcolor));
    }
}

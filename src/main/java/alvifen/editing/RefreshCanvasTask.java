package alvifen.editing;

/**
 * Refreshes the editor's drawing view
 */
class RefreshCanvasTask implements Runnable {
    final PhotoEditorTextModuleListener holder;

    RefreshCanvasTask(PhotoEditorTextModuleListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs when posted, so it refreshes the drawing view with the state at that moment.
        holder.activity.canvasLayout.invalidate();
    }
}

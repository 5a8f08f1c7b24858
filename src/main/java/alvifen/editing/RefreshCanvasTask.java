package alvifen.editing;

/**
 * Redraws the editor's canvas
 */
class RefreshCanvasTask implements Runnable {
    final PhotoEditorTextModuleListener holder;

    RefreshCanvasTask(PhotoEditorTextModuleListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs when posted, so it redraws the canvas with the state at that moment.
        holder.activity.canvasLayout.invalidate();
    }
}

/*
 * Runs the loading view's frame loop. Each run advances progress, requests a redraw with
 * postInvalidate and re-posts itself on the worker handler. Once the view is detached, it quits
 * the worker thread instead and the loop ends.
 */
package alvifen.editing;

import android.util.Log;

import android.support.v4.view.ViewCompat;

/**
 * Advances the loading view's animation frame by frame
 */
class LoadingAnimationTask implements Runnable {
    final CommonDataLoadingView view;

    LoadingAnimationTask(CommonDataLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!ViewCompat.isAttachedToWindow(view)) {
            try {
                view.workerThread.quit();
            } catch (Exception e) {
                Log.e(CommonDataLoadingView.TAG, e.getMessage(), e);
            }
            return;
        }

        // Pre-increment, then modulo: reaching Integer.MAX_VALUE wraps progress to 0.
        view.progress = ++view.progress % Integer.MAX_VALUE;

        view.postInvalidate();

        // Schedule the next frame
        view.workerHandler.postDelayed(this, 1000 / CommonDataLoadingView.cycleLength);
    }
}

package alvifen.editing;

class BackPressRunnable2 implements Runnable
{
  final DelayedBackPressListener host;

  BackPressRunnable2(DelayedBackPressListener delayedBackPressListener) {
    this.host=delayedBackPressListener;
  }

  public void run()
  {
    // Runs on the main thread, 100 ms after the click that posted it.
    this.host.activity.onBackPressed();
  }
}

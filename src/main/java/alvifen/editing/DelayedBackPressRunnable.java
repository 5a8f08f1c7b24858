/*
 * Performs the back action of the activity held by the listener that created it, reaching that
 * activity through the listener's field.
 */
package alvifen.editing;

class DelayedBackPressRunnable implements Runnable
{
  final DelayedBackPressListener host;

  DelayedBackPressRunnable(DelayedBackPressListener delayedBackPressListener) {
    this.host=delayedBackPressListener;
  }

  public void run()
  {
    this.host.activity.onBackPressed();
  }
}

/*
 * On click, posts a DelayedBackPressRunnable that performs the activity's back action 100 ms later
 * on the calling thread's handler.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class DelayedBackPressListener implements View.OnClickListener
{
  final Activity_DrawCut activity;

  DelayedBackPressListener(Activity_DrawCut activity_DrawCut)
  {
    this.activity=activity_DrawCut;
  }

  public void onClick(View paramView)
  {
    new Handler().postDelayed(new DelayedBackPressRunnable(this), 100L);
  }
}

/*
 * Handles a share tap in the creations grid by showing the pressed image at once and running
 * ShareRunnable 100 ms later, so the press can be seen. The listener passes itself, giving the
 * runnable the adapter, the holder and the position from bind time.
 */
package alvifen.editing;

import android.os.Handler;
import android.view.View;

class ShareButtonListener implements View.OnClickListener {

    final Activity_MyCreations.CreationsAdapter adapter;
    final Activity_MyCreations.CreationsAdapter.CreationViewHolder holder;
    final int position;

    ShareButtonListener(Activity_MyCreations.CreationsAdapter creationsAdapter, Activity_MyCreations.CreationsAdapter.CreationViewHolder creationViewHolder, int val) {
        adapter=creationsAdapter;
        holder=creationViewHolder;
        position=val;
    }



    @Override
    public void onClick(View v) {

        holder.shareButton.setImageResource(R.drawable.mysharebutton_presed);
        // The Handler attaches to the looper of the thread running onClick, which is the UI
        // thread, so ShareRunnable runs there too.
        Handler usercreationsHandler=new Handler();

        usercreationsHandler.postDelayed(new ShareRunnable(this),100);
    }
}

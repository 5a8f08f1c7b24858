/*
 * Handles a tap on one creations item. It opens Activity_SharePhoto with that item's path under
 * "imgPath" and closes the creations screen.
 */
package alvifen.editing;

import android.content.Intent;
import android.view.View;

class CreationItemListener implements View.OnClickListener {
    final Activity_MyCreations.CreationsAdapter adapter;
    /**
     * An index into the activity's imagePaths, fixed when the listener is built.
     */
    final int position;

    CreationItemListener(Activity_MyCreations.CreationsAdapter adapter2, int position2) {
        adapter = adapter2;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        // The share screen's back opens the creations again, so this one closes.
        Intent intent = new Intent(adapter.activity, Activity_SharePhoto.class);
        intent.putExtra("imgPath", adapter.activity.imagePaths.get(position));
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}

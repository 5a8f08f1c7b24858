/*
 * Runnable posted by PrivacyPolicyButtonListener. It reads the address from the string resources
 * and passes it to whatever app handles ACTION_VIEW.
 */
package alvifen.editing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy-policy address in a browser.
 */
class PrivacyPolicyTask implements Runnable {
    final PrivacyPolicyButtonListener owner;
    final View view;

    PrivacyPolicyTask(PrivacyPolicyButtonListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(owner.activity.getString(R.string.privacy_policy_url));
        // If no app can open the address, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}

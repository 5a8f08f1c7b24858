/*
 * Converts dp to whole pixels by the screen density, rounding. For example, 2 dp at density 2.75
 * is 5.5, which gives 6 px.
 */
package alvifen.editing;

import android.content.Context;

class DisplayUtils {

    static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Checks the quotes picker screen and the database code behind it. The screen lists quotes from a
 * bundled database, returns a tapped quote in the "quotestr" extra with RESULT_OK and finishes,
 * and cancels on back; the last three tests call DatabaseHelper, UpgradeScriptComparator and
 * IoUtils directly.
 */
package alvifen.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    private Activity_Quotes open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Quotes.class);
        return Robolectric.buildActivity(Activity_Quotes.class, intent).setup().get();
    }

    private TextView quoteAt(Activity_Quotes activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.quotes_recylist);
        // Measuring and then laying out in a fixed 1000 by 4000 box makes the RecyclerView bind
        // its rows, so findViewHolderForAdapterPosition has a holder for positions up to 4 instead
        // of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.singlequotes);
    }

    @Test
    public void listShowsBundledQuotesLastStoredFirst() {
        Activity_Quotes activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.quotes_recylist);
        // Five bundled quotes; the texts at rows 0 and 4 pin down the list order.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Smile first, the rest can wait.", quoteAt(activity, 0).getText().toString());
        assertEquals("Small steps still move you forward.", quoteAt(activity, 4).getText().toString());
    }

    @Test
    public void tapReturnsTheQuote() {
        Activity_Quotes activity = open();
        quoteAt(activity, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Every picture tells the story you choose.",
                shadowOf(activity).getResultIntent().getStringExtra("quotestr"));
        // A single tap both sets the result and finishes the picker.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsCanceled() {
        Activity_Quotes activity = open();
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionWithoutUpgradeScriptThrows() {
        // Asking for version 2 of the bundled file, with no script to reach it, makes
        // getWritableDatabase throw UpgradeException.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "dataquotes.sqlite", null, 2);
        assertThrows(DatabaseHelper.UpgradeException.class, helper::getWritableDatabase);
    }

    @Test
    public void upgradeScriptsSortByFromThenTo() {
        // Names sort by the from number, then the to number: 3-4 before 3-5 (same from, lower to),
        // and 3-5 before 4-5 (lower from).
        List<String> names = new ArrayList<>(Arrays.asList("q_upgrade_4-5.sql", "q_upgrade_3-5.sql", "q_upgrade_3-4.sql"));
        Collections.sort(names, new UpgradeScriptComparator());
        assertEquals(Arrays.asList("q_upgrade_3-4.sql", "q_upgrade_3-5.sql", "q_upgrade_4-5.sql"), names);
        // A name not in the q_upgrade_ form is rejected with UpgradeException rather than sorted.
        assertThrows(DatabaseHelper.UpgradeException.class,
                () -> new UpgradeScriptComparator().compare("q_upgrade_3-4.sql", "q_3-4.sql"));
    }

    @Test
    public void splitKeepsDelimitersInsideQuotes() {
        // Pieces are trimmed and the empty piece between ";;" is dropped, while the ';' inside the
        // quotes and the quote marks themselves stay with b;c.
        assertEquals(Arrays.asList("a", "\"b;c\"", "d"), IoUtils.splitOutsideQuotes("a; \"b;c\" ;;d", ';'));
    }
}

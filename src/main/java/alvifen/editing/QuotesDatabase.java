package alvifen.editing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * DatabaseHelper for Quotes
 */
public class QuotesDatabase extends DatabaseHelper {

    // table name
    private final String tableName = "quotes_table";

    // Public constructor.
    public QuotesDatabase(Context context) {
        // The helper is given the file name and schema version 1. Raising the version changes what
        // the DatabaseHelper base does on open.
        super(context, "dataquotes.sqlite", null, 1);
    }

    /**
     * Select all rows of quotes_table.
     * Get quotesNumber and quotesText and Create a Quote object for
     * a text quote and add to the list and returns this list of Quote object from all row
     * of the table
     *
     * @return ArrayList<Quote>
     */
    public ArrayList<Quote> getQuotes() {
        // A writable handle is taken even though this only reads.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(this.tableName, new String[]{"quotesno", "quotestext"},
                null, null, null, null, null);
        ArrayList<Quote> results = new ArrayList<>();
        // An empty table gives an empty list, never null.
        while (cursor.moveToNext()) {
            Quote quote = new Quote();
            // getColumnIndex returns -1 for an unknown column, so the column names must match the
            // query projection.
            quote.quoteNumber = cursor.getInt(cursor.getColumnIndex("quotesno"));
            quote.quoteText = cursor.getString(cursor.getColumnIndex("quotestext"));
            results.add(quote);
        }
        cursor.close();
        return results;
    }
}

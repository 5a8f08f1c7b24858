/*
 * getWritableDatabase copies the asset database into place before the first open, then lets
 * SQLiteOpenHelper open it. onUpgrade gathers the assets named <name>_upgrade_<from>-<to>.sql,
 * sorts them with UpgradeScriptComparator, and chains them from the old version to the new one. It
 * runs the SQL only once the chain reaches the target. A missing asset ends in SQLiteException,
 * and an unreadable or broken chain ends in UpgradeException.
 */
package alvifen.editing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SQLiteOpenHelper for a database shipped in assets/databases: copied into the app's database
 * path on first open and brought to newer versions by the assets' upgrade scripts.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String ASSET_DIR = "databases";

    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            copyDatabase(file);
        }
        return super.getWritableDatabase();
    }

    // Copies databases/<name>, or else the first entry of databases/<name>.zip, to the given file.
    private void copyDatabase(File file) {
        // The plain asset is tried first, and the zipped one only if it cannot be opened.
        InputStream in;
        try {
            in = context.getAssets().open(ASSET_DIR + "/" + name);
        } catch (IOException e) {
            try {
                in = IoUtils.openZipStream(context.getAssets().open(ASSET_DIR + "/" + name + ".zip"));
            } catch (IOException e2) {
                throw new SQLiteException("Missing " + ASSET_DIR + "/" + name + " in assets");
            }
        }
        // The database directory may not exist on the first run.
        file.getParentFile().mkdirs();
        try {
            IoUtils.copyStream(in, new FileOutputStream(file));
        } catch (IOException e) {
            throw new SQLiteException("Could not copy " + name + ": " + e.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the copied database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For a database named app.db the prefix is "app.db_upgrade_".
        String prefix = name + "_upgrade_";
        List<String> scripts = new ArrayList<>();
        try {
            // A failure to list the assets ends the upgrade with UpgradeException.
            for (String asset : context.getAssets().list(ASSET_DIR)) {
                if (asset.startsWith(prefix)) {
                    scripts.add(asset);
                }
            }
        } catch (IOException e) {
            throw new UpgradeException("Could not list upgrade scripts: " + e.getMessage());
        }
        // The walk below makes one pass in this sorted order. With old 1, new 3 and the order 1-2,
        // 2-3, 1-3, it takes 1-2 and 2-3 and skips 1-3, because that script starts at 1 while the
        // version is already 3. If 1-3 came first, it alone would be taken.
        Collections.sort(scripts, new UpgradeScriptComparator());

        // Walks the sorted scripts from the old version, taking the first one that starts there.
        List<String> steps = new ArrayList<>();
        int version = oldVersion;
        for (String script : scripts) {
            // "app.db_upgrade_1-2.sql" becomes "1-2", then ["1", "2"]. A name not in this form
            // makes parseInt or the index throw.
            String[] fromTo = script.substring(prefix.length()).replace(".sql", "").split("-");
            int to = Integer.parseInt(fromTo[1]);
            // The to <= newVersion check keeps the chain from going past the target.
            if (Integer.parseInt(fromTo[0]) == version && to <= newVersion) {
                steps.add(script);
                version = to;
            }
        }
        // This check comes before any SQL runs, so a broken chain changes nothing.
        if (version != newVersion) {
            throw new UpgradeException("No upgrade script from version " + version + " to " + newVersion);
        }
        // SQLiteOpenHelper runs onUpgrade inside a transaction, so an exception here rolls back
        // the statements that already ran.
        for (String script : steps) {
            try {
                String sql = IoUtils.readAll(context.getAssets().open(ASSET_DIR + "/" + script));
                for (String statement : IoUtils.splitOutsideQuotes(sql, ';')) {
                    // Skips the empty pieces, such as the one after the final ';'.
                    if (statement.length() > 0) {
                        db.execSQL(statement);
                    }
                }
            } catch (IOException e) {
                throw new UpgradeException("Could not read " + script + ": " + e.getMessage());
            }
        }
    }

    /**
     * Unchecked, so it can leave onUpgrade, which declares no checked exceptions.
     */
    public static class UpgradeException extends RuntimeException {
        public UpgradeException(String message) {
            super(message);
        }
    }
}

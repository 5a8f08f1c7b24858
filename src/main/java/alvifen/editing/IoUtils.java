/*
 * Static helpers that read a whole stream into a string, split text on a delimiter outside double
 * quotes, copy one stream to another, and open a zip stream at its first entry. Copy and zip
 * failures are rethrown unchecked through sneakyThrow.
 */
package alvifen.editing;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IoUtils {

    public static String readAll(InputStream ins) {

        // The \A delimiter matches only at input start, so next() returns all the text as one
        // token; an empty stream makes next() throw NoSuchElementException.
        return new Scanner(ins).useDelimiter("\\A").next();
    }

    /**
     * Splits text at the delimiter, ignoring delimiters inside double quotes.
     * Empty parts are skipped and each part is trimmed.
     */
    public static List<String> splitOutsideQuotes(String text, char delim) {
        List<String> result = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        boolean inQuotes = false;

        char[] chars = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            // Each quote flips the state and is kept in the part; for example a,"b,c" split on ','
            // gives a and "b,c".
            if (chars[i] == '"') {
                inQuotes = !inQuotes;
            }

            if (chars[i] == delim && !inQuotes) {
                if (builder.length() > 0) {
                    result.add(builder.toString().trim());
                    builder = new StringBuilder();
                }
            } else {
                builder.append(chars[i]);
            }
        }
        if (builder.length() > 0) {
            result.add(builder.toString().trim());
        }
        return result;
    }

    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[1024];
            int cnt;
            while ((cnt = in.read(buf)) > 0) {
                out.write(buf, 0, cnt);
            }
            out.flush();
            // Both streams are closed here only when the copy completes.
            out.close();
            in.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static ZipInputStream openZipStream(InputStream ins) {
        try {
            ZipInputStream zin = new ZipInputStream(ins);
            // Leaves the stream at the first entry so reads return that entry's data; an archive
            // with no entries gives null.
            ZipEntry e = zin.getNextEntry();
            if (e != null) {
                return zin;
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

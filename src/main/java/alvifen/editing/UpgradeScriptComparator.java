/*
 * Compares two upgrade script names by the first captured number, then by the second, both as
 * integers. This sorts "x_upgrade_2-3" before "x_upgrade_10-11", where plain string order would
 * not. A name that does not match the pattern throws DatabaseHelper.UpgradeException, so a sort
 * stops at the first such name. A digit run too large for an int makes Integer.valueOf throw
 * NumberFormatException.
 */
package alvifen.editing;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders upgrade script names by the two version numbers they contain.
 */
public class UpgradeScriptComparator implements Comparator<String> {
    /**
     * The whole name must match: anything, then "_upgrade_", digits, a hyphen, digits, then
     * anything. For example, "db_upgrade_3-4.sql" gives 3 and 4. Because the leading .* is greedy,
     * a name with two such segments uses the last one.
     */
    private Pattern upgradePattern = Pattern.compile(".*_upgrade_([0-9]+)-([0-9]+).*");


    @Override
    public int compare(String lhs, String rhs) {

        Matcher lhsMatcher = upgradePattern.matcher(lhs);
        Matcher rhsMatcher = upgradePattern.matcher(rhs);

        if (!lhsMatcher.matches()) {
            throw new DatabaseHelper.UpgradeException("Invalid upgrade script file");
        }

        if (!rhsMatcher.matches()) {
            throw new DatabaseHelper.UpgradeException("Invalid upgrade script file");
        }

        int lhsUpgrade = Integer.valueOf(lhsMatcher.group(1));
        int rhsUpgrade = Integer.valueOf(rhsMatcher.group(1));
        int lhsNewVersion = Integer.valueOf(lhsMatcher.group(2));
        int rhsNewVersion = Integer.valueOf(rhsMatcher.group(2));

        // Equal first numbers fall back to the second: 3-4 against 3-5 gives -1, while 4-5 against
        // 3-9 gives 1 from the first number alone.
        if (lhsUpgrade == rhsUpgrade) {
            if (lhsNewVersion == rhsNewVersion) {
                return 0;
            } else {
                return (lhsNewVersion < rhsNewVersion) ? -1 : 1;
            }
        } else {
            return (lhsUpgrade < rhsUpgrade) ? -1 : 1;
        }
    }
}

/*
 * Holds one quote row: its number and its text.
 */
package alvifen.editing;

/**
 * Quotes Entity
 */

public class Quote {

    public int quoteNumber;
    public String quoteText;
}

/*
 * Declares a class with no fields or methods, so it carries no state or behavior.
 */
package alvifen.editing;

class EmptyPlaceholder
{
}

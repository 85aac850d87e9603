/*
 * Parses a trimmed integer and returns fallback for null or unparsable text; for example " 42 "
 * gives 42, and "4x" gives the fallback.
 */
package parsing;

/** Lenient parsing of configuration values. */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}

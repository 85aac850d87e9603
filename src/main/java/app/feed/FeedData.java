/*
 * Groups feed types; TextItem pairs a piece of text with its language, both left mutable.
 */
package app.feed;

/** The blocks of a feed. */
public class FeedData {

    public static class TextItem {
        public String text;
        public String language;

        public TextItem(String text, String language) {
            this.text = text;
            this.language = language;
        }
    }
}

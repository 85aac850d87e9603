package app.feed;

/** The blocks of a feed. */
public class FeedData {

    /** A block of text, in its own language. */
    public static class TextItem {
        public String text;
        public String language;

        public TextItem(String text, String language) {
            this.text = text;
            this.language = language;
        }
    }
}

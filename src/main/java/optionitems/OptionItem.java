package optionitems;

/** A row of an options list: a header, or a choice with its value. */
public class OptionItem {
    public final String title;

    /**
     * A plain OptionItem is a header; only a Choice carries a value.
     */
    public OptionItem(String title) {
        this.title = title;
    }

    public static class Choice extends OptionItem {
        public final String value;

        public Choice(String title, String value) {
            super(title);
            this.value = value;
        }
    }
}

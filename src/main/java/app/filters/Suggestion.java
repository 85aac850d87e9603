package app.filters;

/** A search suggestion: a typed-ahead value, or one of the user's recent searches. */
public abstract class Suggestion {

    public static class Item extends Suggestion {
        private final String value;

        public Item(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A Recent is also an Item, so instanceof Item matches it. Test Recent first to tell them
     * apart.
     */
    public static class Recent extends Item {
        public Recent(String value) {
            super(value);
        }
    }
}

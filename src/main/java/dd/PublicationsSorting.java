package dd;

/** How search results are ordered. */
public final class PublicationsSorting {
    /**
     * Only holds the Mode enum and is never instantiated.
     */
    private PublicationsSorting() {
    }

    public enum Mode {
        Relevance,
        Name,
        Date
    }
}

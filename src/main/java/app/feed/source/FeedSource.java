package app.feed.source;

/**
 * Where a feed adapter's content comes from; reload fetches it again.
 */
public interface FeedSource {
    /**
     * Returns nothing, so any new content must reach the adapter some other way.
     */
    void reload();
}

package app.feed;

/** A block (row) of a feed. */
public abstract class FeedBlock {
}

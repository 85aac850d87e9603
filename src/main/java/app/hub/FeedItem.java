package app.hub;

/**
 * One row of a feed list; viewType picks how the adapter shows it, and data is what it shows.
 */
public class FeedItem {
    public final int viewType;
    public final Object data;

    /**
     * data may be null, as it is for the title and header rows.
     */
    public FeedItem(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}

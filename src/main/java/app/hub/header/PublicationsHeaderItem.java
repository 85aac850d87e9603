package app.hub.header;

import app.hub.FeedItem;

/**
 * The header row above the hub's publications; singlePublication picks the singular title.
 */
public class PublicationsHeaderItem extends FeedItem {
    /**
     * Not final: a change shows on the row's next bind.
     */
    public boolean singlePublication;

    public PublicationsHeaderItem(int viewType, boolean singlePublication) {
        super(viewType, null);
        this.singlePublication = singlePublication;
    }
}

package app.feed;

import app.paging.PageSet;

/** A feed block showing a bookmarked set of pages. */
public class BookmarksBlock extends FeedBlock {
    /**
     * The pages this block shows, fixed when the block is made.
     */
    public final PageSet pageSet;

    public BookmarksBlock(PageSet pageSet) {
        this.pageSet = pageSet;
    }
}

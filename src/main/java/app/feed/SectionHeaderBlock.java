package app.feed;

/** The header of a feed section; its type decides the title, the "see all" label and the icon. */
public class SectionHeaderBlock extends FeedBlock {
    public enum SectionType {
        NEWSPAPER,
        HEADER,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }

    public final SectionType sectionType;

    /**
     * A header's type cannot change. A different section needs a new block.
     */
    public SectionHeaderBlock(SectionType sectionType) {
        this.sectionType = sectionType;
    }
}

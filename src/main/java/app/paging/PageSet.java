package app.paging;

import java.util.ArrayList;
import java.util.List;

import app.pages.PageItem;

/** A set of pages of one issue, e.g. a bookmarked spread; pageIndex is the page shown first. */
public class PageSet {
    public List<PageItem> pages = new ArrayList<>();
    /**
     * Index into pages, so it should lie between 0 and pages.size() - 1.
     */
    public int pageIndex;
    public String publicationId;
    public String issueId;
}

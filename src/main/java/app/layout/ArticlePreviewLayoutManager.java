package app.layout;

/** How a feed lays out the previews of articles and pages (size of a page preview). */
public class ArticlePreviewLayoutManager {
    /** Height in pixels of a page preview; 0 lets the page keep its own size. */
    public int pagePreviewHeight;
}

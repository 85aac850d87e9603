package app.layout;

/** How a feed lays out the previews of articles and pages (size of a page preview). */
public class ArticlePreviewLayoutManager {
    /**
     * Starts at 0 until a feed sets it.
     */
    public int pagePreviewHeight;
}

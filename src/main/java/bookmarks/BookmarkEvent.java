package bookmarks;

import article.Article;

/** An article was bookmarked or its bookmark removed. */
public class BookmarkEvent {
    public final Article article;
    /**
     * True when the bookmark was added, false when removed.
     */
    public final boolean added;

    public BookmarkEvent(Article article, boolean added) {
        this.article = article;
        this.added = added;
    }
}

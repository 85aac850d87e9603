package spans;

import article.Article;

/** An article's card in a grid. */
public class ArticleSpan {
    public final Article article;

    public ArticleSpan(Article article) {
        this.article = article;
    }

    /**
     * The span count is not kept; calls have no effect.
     */
    public void setSpanCount(int spanCount) {
    }
}

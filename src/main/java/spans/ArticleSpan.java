package spans;

import article.Article;

/** How many grid columns an article's card takes. */
public class ArticleSpan {
    public final Article article;
    private int spanCount;

    public ArticleSpan(Article article, int spanCount) {
        this.article = article;
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}

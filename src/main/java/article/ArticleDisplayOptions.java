package article;

/** How an opened article is shown: in text view or not. */
public class ArticleDisplayOptions {
    /**
     * Defaults to text view; openArticle calls here pass the default.
     */
    public boolean textView = true;
}

package article;

/** How an opened article is shown: in text view, optionally scrolled to a comment. */
public class ArticleDisplayOptions {
    public boolean textView = true;
    public String commentId;
}

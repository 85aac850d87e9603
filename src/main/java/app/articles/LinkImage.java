package app.articles;

/** An article image that links to a web page. */
public class LinkImage extends ArticleImage {
    public ArticleLink link;
}

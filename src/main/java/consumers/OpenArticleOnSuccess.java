/*
 * An Rx Action that, once it runs, refreshes the article's item in the collection and then opens
 * it with default display options.
 */
package consumers;

import app.collection.CollectionController;
import article.Article;
import article.ArticleDisplayOptions;
import io.reactivex.rxjava3.functions.Action;

/** Opens the article once its availability check has passed. */
public final class OpenArticleOnSuccess implements Action {
    public final CollectionController controller;
    public final Article article;

    public OpenArticleOnSuccess(CollectionController controller, Article article) {
        this.controller = controller;
        this.article = article;
    }

    @Override
    public void run() {
        // The item is refreshed before the article opens, so the list reflects its state first.
        controller.refreshItem(article);
        controller.openArticle(article, new ArticleDisplayOptions());
    }
}

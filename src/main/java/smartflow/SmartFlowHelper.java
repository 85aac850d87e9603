package smartflow;

import article.Article;

import java.util.ArrayList;
import java.util.List;

/** The articles of a reading flow in order, so an opened article can page to its neighbours. */
public class SmartFlowHelper {
    /**
     * Order matters, since an article's neighbours are the entries next to it.
     */
    public final List<Article> articles = new ArrayList<>();
}

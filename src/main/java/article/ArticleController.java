/*
 * Builds the article screen in code as one vertical list inside a ScrollView: close and menu
 * buttons, the title, the text inside an ArticlesView, images, tools, details, related stories,
 * social links and, when the feature flag is on, comments. The article starts from the arguments
 * and shows its title at once. The articles/text response then fills the other views and may
 * replace the issue id and date. Every request and the issue-open subscription go into one
 * CompositeDisposable that onDestroyView clears. Related stories and items open further articles,
 * and an image click opens a gallery of all the article's image URLs.
 */
package article;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.tweetui.internal.VideoControlView;
import com.twitter.sdk.android.tweetui.internal.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.articles.ArticleItem;
import app.articles.ArticleLink;
import app.content.Image;
import app.core.AppServices;
import app.dialogs.ArticleToolsDialog;
import app.follow.FollowState;
import app.mylibrary.ActionDispatcher;
import app.payment.BaseController;
import app.toolbar.ToolbarButton;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * An article in text view: its title at once, then from GET articles/text (article) its text,
 * images, links, items, related stories and social links ({"title", "text", ...}, or the article's
 * records), from GET follow (name) whether its author is followed, and GET comments (article)
 * when enabled. Arguments: "article_id", "article_title", "article_issue_cid",
 * "article_issue_date". onClosed runs when the screen is destroyed.
 */
public class ArticleController extends BaseController implements ArticleDetailsView.Listener, RelatedStoriesView.StoryListener, ArticleImages.Listener {
    /**
     * Run from onDestroy after the base class is destroyed; may stay null.
     */
    public Runnable onClosed;
    /**
     * Cleared, not disposed, in onDestroyView, so it can take new subscriptions if the view is
     * created again.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private TextView title;
    /**
     * Set only when the text response carries issueCid. openIssue passes it as the issue
     * controller's name, so it is null until then.
     */
    private String issueName;
    /**
     * Gathers the URLs of the images from the text response, in order. onImageClick hands the
     * whole list to the gallery.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();

    public ArticleController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Context context = container.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        ToolbarButton close = new ToolbarButton(context);
        // Close removes only this controller from the router.
        close.setAction(() -> getRouter().popController(this));
        close.setImageResource(com.evsanor.sunstar.android.hc.R.drawable.ic_close);
        content.addView(close);
        content.addView(new app.toolbar.MenuButton(context, null));
        title = new TextView(context);
        content.addView(title);
        Article article = new Article(getArgs().getString("article_id"), getArgs().getString("article_title"));
        article.issueCid = getArgs().getString("article_issue_cid");
        article.issueDate = getArgs().getString("article_issue_date");
        ArticlesView articlesView = new ArticlesView(context, null);
        articlesView.setCurrentArticle(article);
        articlesView.setOnClickListener(new app.publications.ui.DispatchClickListener(this, articlesView));
        TextView text = new TextView(context);
        // The base size is read once, before any scaling, so each preference change scales from
        // the same start. With a 40 px base and a stored value of 125, the text becomes 40 * 125 /
        // 100 = 50 px.
        float size = text.getTextSize();
        SharedPreferences.OnSharedPreferenceChangeListener textSize = (preferences, key) -> text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * ArticleToolsDialog.getTextSize(context) / 100);
        // Called once by hand to apply the stored size before any change happens; the listener
        // ignores its arguments.
        textSize.onSharedPreferenceChanged(null, null);
        // SharedPreferences keeps registered listeners only weakly. The tag holds a strong
        // reference so the lambda is not collected and keeps firing.
        text.setTag(textSize);
        ArticleToolsDialog.preferences(context).registerOnSharedPreferenceChangeListener(textSize);
        articlesView.addView(text);
        content.addView(articlesView);
        ArticleImages images = new ArticleImages(context);
        images.listener = this;
        content.addView(images);
        content.addView(new ArticleToolsBlock(context));
        ArticleDetailsView details = new ArticleDetailsView(context, null);
        details.listener = this;
        details.userService = AppServices.get().getServiceManager().getCurrentService();
        // The details view reports issue ids to open; openIssue expects them as cid/date.
        requests.add(details.issueOpens.subscribe(this::openIssue));
        content.addView(details);
        RelatedStoriesView related = new RelatedStoriesView(context, null);
        related.listener = this;
        content.addView(related);
        SocialNetworksView social = new SocialNetworksView(context, null);
        content.addView(social);
        if (AppServices.get().getAppConfig().getFeatureFlags().isCommentsEnabled()) {
            CommentsThreadView comments = new CommentsThreadView(context, null);
            content.addView(comments);
            // Expects a JSON array of objects, each with a text field. Errors go to an
            // ActionDispatcher for the comments view.
            requests.add(new ApiRequest(ServerConfig.getDefault(), "comments")
                    .param("article", article.id)
                    .get()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        List<String> texts = new ArrayList<>();
                        json.getAsJsonArray().forEach(e -> texts.add(e.getAsJsonObject().get("text").getAsString()));
                        comments.bind(texts);
                    }, new ActionDispatcher(comments)));
        }
        // Shows the title from the arguments right away, before any request returns.
        onArticleChanged(article);
        requests.add(new ApiRequest(ServerConfig.getDefault(), "articles/text")
                .param("article", article.id)
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(json -> json.equals(new JsonArray()) ? new JsonObject() : json.isJsonArray() ? json.getAsJsonArray().get(0).getAsJsonObject() : json.getAsJsonObject())
                .subscribe(json -> {
                            // A missing text field sets null, which clears the view.
                            text.setText(json.has("text") ? json.get("text").getAsString() : null);
                            // issueCid alone decides: when it is present, issueDate and issueName
                            // are read too and must be there as well.
                            if (json.has("issueCid")) {
                                article.issueCid = json.get("issueCid").getAsString();
                                article.issueDate = json.get("issueDate").getAsString();
                                issueName = json.get("issueName").getAsString();
                            }
                            // Each image record needs both url and caption.
                            List<Image> articleImages = list(json, "images", e -> new Image(e.getAsJsonObject().get("url").getAsString(), e.getAsJsonObject().get("caption").getAsString()));
                            articleImages.forEach(image -> imageUrls.add(image.url));
                            images.setImages(articleImages);
                            details.bind(article, list(json, "links", e -> new ArticleLink(e.getAsString())), list(json, "items", e -> new ArticleItem(article(e))));
                            related.bind(list(json, "related", ArticleController::article));
                            social.bind(list(json, "social", e -> Uri.parse(e.getAsString())));
                            // A video key only adds a player and its controls below all other
                            // views; the key's value is not read here.
                            if (json.has("video")) {
                                VideoView player = new VideoView(context);
                                VideoControlView controls = new VideoControlView(context);
                                controls.setMediaPlayer(player);
                                content.addView(player);
                                content.addView(controls);
                            }
                            // The follow lookup runs only when the response names an author.
                            if (json.has("author")) {
                                loadFollowState(details, json.get("author").getAsString());
                            }
                        },
                        error -> text.setText(error.getMessage())));
        return scroll;
    }

    /**
     * Shows the author's name on the follow button at once, then asks GET follow for the records
     * of that name. The author counts as followed only when the last record's action is "follow".
     * For [follow, unfollow] the state is not followed, for [unfollow, follow] it is, and an empty
     * array means not followed. Errors are only printed.
     */
    private void loadFollowState(ArticleDetailsView details, String author) {
        details.followButton.setText(author);
        requests.add(new ApiRequest(ServerConfig.getDefault(), "follow")
                .param("name", author)
                .get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    JsonArray records = json.getAsJsonArray();
                    details.bindFollow(author, new FollowState(records.size() > 0
                            && "follow".equals(records.get(records.size() - 1).getAsJsonObject().get("action").getAsString())));
                }, Throwable::printStackTrace));
    }

    /**
     * Maps each element of json[name] through item into a new list. A missing key gives an empty
     * list, so absent sections bind as empty.
     */
    private static <T> List<T> list(JsonObject json, String name, Function<JsonElement, T> item) {
        List<T> items = new ArrayList<>();
        if (json.has(name)) {
            json.getAsJsonArray(name).forEach(e -> items.add(item.apply(e)));
        }
        return items;
    }

    /**
     * Builds an Article from a record's id and title alone; its issue fields stay null.
     */
    private static Article article(JsonElement json) {
        JsonObject record = json.getAsJsonObject();
        return new Article(record.get("id").getAsString(), record.get("title").getAsString());
    }

    /**
     * Splits the id at "/" into cid and date and strips the dashes from the date, so "x/aa-bb"
     * opens cid "x" with date "aabb". With no current service, 0 is sent as the service id.
     */
    private void openIssue(String issueId) {
        String[] issue = issueId.split("/");
        com.evsanor.pressreader.android.core.Service service = AppServices.get().getServiceManager().getCurrentService();
        getPageController().showController(getRouter(), getPageController().createIssueController(issueName, issue[0],
                issue[1].replace("-", ""), service == null ? 0 : service.getId(), false), -1);
    }

    @Override
    public void onArticleChanged(Article article) {
        title.setText(article.title);
    }

    @Override
    public void onItemClick(ArticleItem item) {
        // Item and story clicks both open the article with default display options, that is, in
        // text view.
        getPageController().openArticle(getRouter(), item.article, new ArticleDisplayOptions(), null, null, null, null, null);
    }

    @Override
    public void onStoryClick(Article article, View view) {
        getPageController().openArticle(getRouter(), article, new ArticleDisplayOptions(), null, null, null, null, null);
    }

    @Override
    public void onImageClick(Image image) {
        Bundle args = new Bundle();
        // The gallery gets the full list and starts at the clicked image. indexOf returns the
        // first match, so a URL that appears twice opens at its first copy.
        args.putStringArrayList("images", imageUrls);
        ui.ImageGalleryController gallery = new ui.ImageGalleryController(args);
        gallery.position = imageUrls.indexOf(image.url);
        getPageController().showController(getRouter(), gallery, -1);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Stops pending requests before the views go, so their callbacks do not bind into detached
        // views.
        requests.clear();
        super.onDestroyView(view);
    }

    @Override
    protected void onDestroy() {
        // onClosed runs only after the base class's onDestroy.
        super.onDestroy();
        if (onClosed != null) {
            onClosed.run();
        }
    }
}

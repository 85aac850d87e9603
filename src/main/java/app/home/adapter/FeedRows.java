/*
 * Turns the server's home feed into RecyclerView rows for HomeAdapter. load fetches a JSON array,
 * keeps in adapter.feed the blocks whose "type" is in TYPES, and refreshes the adapter. viewType
 * maps a block's type to an id offset by FIRST, create builds a holder for that id, and bind fills
 * it from the block. bind passes this object as the listener, so clicks come back to the
 * navigation methods below. Sections open by pushing a new HomeController on the controller's
 * router.
 */
package app.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.sunstar.android.hc.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.articles.ArticleImage;
import app.articles.ArticleLink;
import app.articles.ArticleTag;
import app.articles.LinkImage;
import app.base.BaseActivity;
import app.core.AppServices;
import app.data.ImageServerConfig;
import app.feed.BookmarksBlock;
import app.feed.FeedData;
import app.feed.SectionHeaderBlock;
import app.holders.FooterViewHolder;
import app.holders.ImageViewHolder;
import app.holders.TagsViewHolder;
import app.home.HomeController;
import app.layout.ArticlePreviewLayoutManager;
import app.listeners.ItemListener;
import app.navigation.Navigation;
import app.onboarding.InterestsAdapter;
import app.paging.PageSet;
import app.profile.Interest;
import app.publications.ui.DispatchClickListener;
import app.sections.SectionItem;
import app.social.FollowItem;
import app.ui.ListRows;
import app.viewholders.BookmarksViewHolder;
import app.viewholders.FollowViewHolder;
import app.viewholders.SectionHeaderViewHolder;
import article.Article;
import article.ArticleDisplayOptions;
import hotspot.HotSpotBanner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import server.ServerConfig;
import thumbnails.ThumbnailModel;
import z.ServiceProvider;

/**
 * The home feed: a row per block ("type") of GET feed/home for the controller's "section" (else
 * "home"). Clicks open issues, sections (RSS icon: "rss") as home screens, the catalog, bookmarks;
 * an image block's row opens its article ("id", "title"), its image an image "link"; an interest
 * or category opens its section.
 */
public final class FeedRows implements ItemListener, ThumbnailModel.Listener, InterestsAdapter.InterestListener {
    /**
     * A type's index in this list plus FIRST is its view type, so reordering the list changes
     * every id; load drops any block whose type is not listed.
     */
    static final List<String> TYPES = Arrays.asList("header", "bookmarks", "issue", "section", "footer", "tags", "order", "newspapers", "follow", "hotspot", "text", "category", "image", "interests");
    /**
     * View types run from 4 to 17, for example "header" is 4 and "interests" is 4 + 13 = 17; no
     * lower id is produced here.
     */
    static final int FIRST = 4;
    final Navigation navigation = AppServices.get().getNavigation();
    /**
     * Taken from the controller at construction, so every section or catalog push goes onto that
     * controller's router.
     */
    final Router router;
    final HomeController controller;
    final HomeAdapter adapter;

    /**
     * Both fields are set before load() runs, because its callback writes into adapter; the
     * network load starts as soon as the object is built.
     */
    FeedRows(HomeController controller, HomeAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
        router = controller.getRouter();
        load();
    }

    public void load() {
        // "section" falls back to "home" when the argument is missing, as on the Home tab; a
        // HomeController pushed by openSection carries the section id.
        new ApiRequest(ServerConfig.getDefault(), "feed/home").param("section", controller.getArgs().getString("section", "home")).get()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // The response must be an array of objects. The old rows are cleared only when
                    // a response arrives, so on failure the previous rows stay and the error is
                    // only printed.
                    adapter.feed.clear();
                    for (JsonElement block : json.getAsJsonArray()) {
                        // A block without "type" gives null, which TYPES does not contain, so it
                        // is skipped like an unknown type.
                        if (TYPES.contains(string(block.getAsJsonObject(), "type"))) {
                            adapter.feed.add(block.getAsJsonObject());
                        }
                    }
                    adapter.refresh(false);
                }, Throwable::printStackTrace);
    }

    static int viewType(JsonObject block) {
        // This relies on load having filtered out unknown types; for example "footer" gives 4 + 4
        // = 8.
        return FIRST + TYPES.indexOf(string(block, "type"));
    }

    static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        // Every case builds this title row first, even the cases that return a holder without it.
        TextView text = add(row, ListRows.newRow(context), R.id.title);
        // Subtracting FIRST undoes viewType, for example 8 - 4 = 4, which is "footer".
        switch (TYPES.get(viewType - FIRST)) {
            case "header": return SectionHeaderViewHolder.Companion.inflate(parent);
            case "bookmarks":
                row.setOrientation(LinearLayout.VERTICAL);
                // The title TextView is renamed to R.id.status, so the bookmark row has no
                // R.id.title and bind sets no title on it.
                text.setId(R.id.status);
                add(row, new TextView(context), R.id.tv_pages_amount);
                add(row, new TextView(context), R.id.tv_date);
                add(row, new ImageView(context), R.id.image_contextMenu).setImageResource(R.drawable.ic_more);
                add(row, new PageSetView(context, null), R.id.pages_frame);
                return new BookmarksViewHolder(row);
            case "issue": return holder(new ThumbnailView(context, null));
            case "footer": return new FooterViewHolder(row);
            // footer and tags rows are the titled LinearLayout itself; TagsViewHolder.bind then
            // removes all its children, the title included.
            case "tags": return new TagsViewHolder(row);
            case "order":
                OrderThumbnailView order = new OrderThumbnailView(context, null);
                // The title row is nested inside the view, so bind can still find R.id.title
                // there.
                order.addView(row);
                return holder(order);
            case "newspapers": return holder(new NewspaperListView(context, null));
            case "follow": return new FollowViewHolder(parent);
            case "text": return holder(new TextViewFeedView(context, null));
            case "category":
                CategoryView category = new CategoryView(context, null);
                category.addView(row);
                return holder(category);
            case "image":
                ImageView image = new ImageView(context);
                row.addView(image);
                return new ImageViewHolder(row, image);
            case "interests":
                // Each interests row owns a nested RecyclerView with its own InterestsAdapter;
                // bind sets that adapter's listener and data.
                RecyclerView interests = new RecyclerView(context);
                interests.setLayoutManager(new LinearLayoutManager(context));
                interests.setAdapter(new InterestsAdapter());
                return holder(interests);
            // "section" and "hotspot" fall through to the plain titled row; bind then adds a click
            // or a banner to it.
            default: return holder(row);
        }
    }

    void bind(RecyclerView.ViewHolder holder, JsonObject block) {
        View view = holder.itemView;
        TextView text = view.findViewById(R.id.title);
        // Rows with no R.id.title view skip the title.
        if (text != null) {
            text.setText(string(block, "title"));
        }
        ArticlePreviewLayoutManager layout = new ArticlePreviewLayoutManager();
        // Every block is parsed as a HomeFeedSection whatever its type; only the section, footer,
        // follow, category and image cases use it.
        HomeFeedSection section = new Gson().fromJson(block, HomeFeedSection.class);
        switch (string(block, "type")) {
            case "header":
                ((SectionHeaderViewHolder) holder).bind(ServiceProvider.current(),
                        new SectionHeaderBlock(SectionHeaderBlock.SectionType.valueOf(string(block, "sectionType"))),
                        this, null, layout, SmartFlow.Mode.Feed);
                break;
            case "bookmarks":
                ((BookmarksViewHolder) holder).bind(ServiceProvider.current(), new BookmarksBlock(new Gson().fromJson(block, PageSet.class)),
                        this, null, layout, SmartFlow.Mode.Feed);
                break;
            // issue and order rows share thumbnail(), so both call back to onThumbnailClick.
            case "issue": ((ThumbnailView) view).bindModel(thumbnail(block)); break;
            case "order": ((OrderThumbnailView) view).bind(thumbnail(block)); break;
            case "newspapers":
                NewspaperListView list = (NewspaperListView) view;
                list.flowListener = this;
                // The list is replaced in place and the whole nested adapter is notified, because
                // the view may be recycled from another block.
                list.adapter.newspapers.clear();
                list.adapter.newspapers.addAll(Newspaper.listFromJson(block.get("newspapers")));
                list.adapter.notifyDataSetChanged();
                break;
            case "section": view.setOnClickListener(new DispatchClickListener(this, new SectionItem(section))); break;
            case "footer": ((FooterViewHolder) holder).bind(section, this); break;
            case "tags":
                List<ArticleTag> tags = new ArrayList<>();
                // "tags" must be an array of strings; each string becomes an ArticleTag.
                for (JsonElement tag : block.getAsJsonArray("tags")) {
                    tags.add(new ArticleTag(tag.getAsString()));
                }
                ((TagsViewHolder) holder).bind(tags, this);
                break;
            // A follow block needs a boolean "followed" next to the section's id and title.
            case "follow": ((FollowViewHolder) holder).bind(new FollowItem(section.id, section.title, block.get("followed").getAsBoolean())); break;
            case "text": ((TextViewFeedView) view).bind(new FeedData.TextItem(string(block, "text"), string(block, "language")), ServiceProvider::current); break;
            case "category":
                ((CategoryView) view).setSection(section);
                ((CategoryView) view).setSectionClickListener(v -> openSection(section));
                break;
            case "image":
                // A block with "link" gets a LinkImage holding that link, otherwise a plain
                // ArticleImage; both take "url".
                ArticleImage image = block.has("link") ? new LinkImage() : new ArticleImage();
                if (image instanceof LinkImage linkImage) {
                    linkImage.link = new ArticleLink(string(block, "link"));
                }
                image.url = string(block, "url");
                // The row click uses the main activity's main router, not the controller router
                // that sections are pushed on.
                view.setOnClickListener(v -> navigation.openArticle(controller.getActivityAsMain().getMainRouter(), new Article(section.id, section.title), new ArticleDisplayOptions(), null, null, null, null, null));
                ((ImageViewHolder) holder).bind(image);
                break;
            case "interests":
                // The cast holds because create gave interests rows a RecyclerView with an
                // InterestsAdapter.
                InterestsAdapter interests = (InterestsAdapter) ((RecyclerView) view).getAdapter();
                interests.listener = this;
                interests.setInterests(Arrays.asList(new Gson().fromJson(block.get("interests"), Interest[].class)));
                break;
            // hotspot is the last case, so it needs no break; every bind creates a new
            // HotSpotBanner for the row view.
            case "hotspot": new HotSpotBanner().bind((ViewGroup) view);
        }
    }

    private ThumbnailModel thumbnail(JsonObject block) {
        Newspaper newspaper = Newspaper.fromJson(block);
        // Each thumbnail is 200 by 280 and points back at this object, so its clicks reach
        // onThumbnailClick.
        ThumbnailModel model = new ThumbnailModel(newspaper, 200, 280);
        model.title = newspaper.name;
        model.date = newspaper.issueDate;
        // The URL is the image server's base URL, then the cid, then "?encoding=png", for example
        // base + "abc" + "?encoding=png".
        model.thumbnailUrl = ((ImageServerConfig) ImageServerConfig.current().value()).baseUrl + newspaper.cid + "?encoding=png";
        model.listener = this;
        return model;
    }

    @Override
    public void openIssue(NewspaperInfo newspaperInfo, boolean fullscreen) {
        // The controller's activity must be a BaseActivity; the last argument is always true.
        navigation.openNewspaper((BaseActivity) controller.getActivity(), newspaperInfo, fullscreen, true);
    }

    @Override
    public void openSection(HomeFeedSection section) {
        Bundle args = new Bundle();
        args.putString("section", section.id);
        // Each open pushes a fresh HomeController whose "section" argument is what load sends as
        // the request's section; no change handlers are set.
        router.pushController(RouterTransaction.with(new HomeController(args)));
    }

    @Override
    public void onInterestClick(Interest interest) {
        // Only the interest's id is copied; the section's other fields keep their defaults.
        HomeFeedSection section = new HomeFeedSection();
        section.id = interest.id;
        openSection(section);
    }

    @Override
    public void onSeeAllClick(SectionHeaderBlock.SectionType type) {
        // The section type is ignored; the catalog always opens with an unfiltered Mode.All
        // filter.
        navigation.showCatalog(router, new NewspaperFilter(NewspaperFilter.Mode.All), false, true);
    }

    @Override
    public void onSectionIconClick(SectionHeaderBlock.SectionType type, View view) {
        HomeFeedSection section = new HomeFeedSection();
        // The icon opens the fixed section id "rss", whatever the type.
        section.id = "rss";
        openSection(section);
    }

    @Override
    public void onPageSetMenuClick(PageSet pageSet, View view) {
        // Every page set's menu opens the same bookmarks screen.
        navigation.openBookmarks(router);
    }

    @Override
    public void onThumbnailClick(ThumbnailModel model, View view) {
        // model.item is the Newspaper that thumbnail() passed in, so the cast holds for thumbnails
        // built here.
        Newspaper newspaper = (Newspaper) model.item;
        // The issue is identified by cid and issue date and opened without fullscreen.
        NewspaperInfo info = new NewspaperInfo(newspaper.cid, newspaper.issueDate);
        info.name = newspaper.name;
        openIssue(info, false);
    }

    @Override
    public void onControlPanelClick(ThumbnailModel model, View view) {
        // A control panel click acts exactly like a thumbnail click.
        onThumbnailClick(model, view);
    }

    /**
     * Sets the id before adding the view and returns it with its own type, so callers can go on
     * configuring it.
     */
    private static <T extends View> T add(ViewGroup group, T view, int id) {
        view.setId(id);
        group.addView(view);
        return view;
    }

    private static RecyclerView.ViewHolder holder(View view) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private static String string(JsonObject block, String name) {
        JsonElement value = block.get(name);
        // A missing field yields null, but a field holding JSON null makes getAsString throw.
        return value == null ? null : value.getAsString();
    }
}

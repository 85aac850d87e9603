package app.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.*;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.*;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.v2.thumbnail.view.*;
import com.evsanor.sunstar.android.hc.R;
import com.google.gson.*;

import java.util.*;

import app.articles.ArticleTag;
import app.base.BaseActivity;
import app.core.AppServices;
import app.data.ImageServerConfig;
import app.feed.*;
import app.holders.*;
import app.home.HomeController;
import app.layout.ArticlePreviewLayoutManager;
import app.listeners.ItemListener;
import app.paging.PageSet;
import app.publications.ui.DispatchClickListener;
import app.sections.SectionItem;
import app.social.FollowItem;
import app.ui.ListRows;
import app.viewholders.*;
import hotspot.HotSpotBanner;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import server.ServerConfig;
import thumbnails.*;
import z.ServiceProvider;

/**
 * The home feed's rows: the blocks of GET feed/home for the controller's "section" (else "home"),
 * a row each by "type". Their clicks come here: issues open, a section (the RSS icon: "rss") opens
 * as a home screen, "see all" the catalog, a page set's menu the bookmarks.
 */
public final class FeedRows implements ItemListener, ThumbnailModel.Listener {
    static final List<String> TYPES = Arrays.asList("header", "bookmarks", "issue", "order", "newspapers", "section",
            "footer", "tags", "follow", "hotspot");
    static final int FIRST = 4;
    public final HomeController controller;

    FeedRows(HomeController controller, HomeAdapter adapter) {
        this.controller = controller;
        new ApiRequest(ServerConfig.getDefault(), "feed/home").param("section", controller.getArgs().getString("section", "home")).get()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    for (JsonElement block : json.getAsJsonArray()) {
                        if (TYPES.contains(string(block.getAsJsonObject(), "type"))) {
                            adapter.feed.add(block.getAsJsonObject());
                        }
                    }
                    adapter.refresh(false);
                }, Throwable::printStackTrace);
    }

    static int viewType(JsonObject block) {
        return FIRST + TYPES.indexOf(string(block, "type"));
    }

    static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        switch (TYPES.get(viewType - FIRST)) {
            case "header": return SectionHeaderViewHolder.Companion.inflate(parent);
            case "bookmarks":
                row.setOrientation(LinearLayout.VERTICAL);
                for (int id : new int[]{R.id.status, R.id.tv_pages_amount, R.id.tv_date}) {
                    TextView text = new TextView(context);
                    text.setId(id);
                    row.addView(text);
                }
                ImageView menu = new ImageView(context);
                menu.setId(R.id.image_contextMenu);
                menu.setImageResource(R.drawable.ic_more);
                row.addView(menu);
                PageSetView pages = new PageSetView(context, null);
                pages.setId(R.id.pages_frame);
                row.addView(pages);
                return new BookmarksViewHolder(row);
            case "issue": return holder(new ThumbnailView(context, null));
            case "order": return titled(new OrderThumbnailView(context, null));
            case "newspapers": return holder(new NewspaperListView(context, null));
            case "footer": return new FooterViewHolder(ListRows.newRow(context));
            case "tags": return new TagsViewHolder(row);
            case "follow": return new FollowViewHolder(parent);
            case "hotspot": return titled(row);
            default: return holder(ListRows.newRow(context));
        }
    }

    void bind(RecyclerView.ViewHolder holder, JsonObject block) {
        View view = holder.itemView;
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(R.id.title);
        if (text != null) {
            text.setText(string(block, "title"));
        }
        ArticlePreviewLayoutManager layout = new ArticlePreviewLayoutManager();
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
            case "issue": ((ThumbnailView) view).bindModel(thumbnail(block)); break;
            case "order": ((OrderThumbnailView) view).bind(thumbnail(block)); break;
            case "newspapers":
                NewspaperListView list = (NewspaperListView) view;
                list.flowListener = this;
                list.adapter.newspapers.clear();
                list.adapter.newspapers.addAll(Newspaper.listFromJson(block.get("newspapers")));
                list.adapter.notifyDataSetChanged();
                break;
            case "section": view.setOnClickListener(new DispatchClickListener(this, new SectionItem(section(string(block, "id"))))); break;
            case "footer": ((FooterViewHolder) holder).bind(section(string(block, "id")), this); break;
            case "tags":
                List<ArticleTag> tags = new ArrayList<>();
                for (JsonElement tag : block.getAsJsonArray("tags")) {
                    tags.add(new ArticleTag(tag.getAsString()));
                }
                ((TagsViewHolder) holder).bind(tags, this);
                break;
            case "follow": ((FollowViewHolder) holder).bind(new FollowItem(string(block, "id"), string(block, "title"), block.get("followed").getAsBoolean())); break;
            case "hotspot": new HotSpotBanner().bind((ViewGroup) view); break;
        }
    }

    private ThumbnailModel thumbnail(JsonObject block) {
        Newspaper newspaper = Newspaper.fromJson(block);
        ThumbnailModel model = new ThumbnailModel(newspaper, 200, 280);
        model.title = newspaper.name;
        model.date = newspaper.issueDate;
        model.thumbnailUrl = ((ImageServerConfig) ImageServerConfig.current().value()).baseUrl + newspaper.cid + "?encoding=png";
        model.listener = this;
        return model;
    }

    @Override
    public void openIssue(NewspaperInfo newspaperInfo, boolean fullscreen) {
        AppServices.get().getNavigation().openNewspaper((BaseActivity) controller.getActivity(), newspaperInfo, fullscreen, true);
    }

    @Override
    public void openSection(HomeFeedSection section) {
        Bundle args = new Bundle();
        args.putString("section", section.id);
        controller.getRouter().pushController(RouterTransaction.with(new HomeController(args)));
    }

    @Override
    public void onSeeAllClick(SectionHeaderBlock.SectionType type) {
        AppServices.get().getNavigation().showCatalog(controller.getRouter(), new NewspaperFilter(NewspaperFilter.Mode.All), false, true);
    }

    @Override
    public void onSectionIconClick(SectionHeaderBlock.SectionType type, View view) {
        openSection(section(type.name().toLowerCase()));
    }

    @Override
    public void onPageSetMenuClick(PageSet pageSet, View view) {
        AppServices.get().getNavigation().openBookmarks(controller.getRouter());
    }

    @Override
    public void onThumbnailClick(ThumbnailModel model, View view) {
        Newspaper newspaper = (Newspaper) model.item;
        NewspaperInfo info = new NewspaperInfo(newspaper.cid, newspaper.issueDate);
        info.name = newspaper.name;
        openIssue(info, false);
    }

    @Override
    public void onControlPanelClick(ThumbnailModel model, View view) {
        onThumbnailClick(model, view);
    }

    private static HomeFeedSection section(String id) {
        HomeFeedSection section = new HomeFeedSection();
        section.id = id;
        return section;
    }

    private static RecyclerView.ViewHolder titled(ViewGroup group) {
        TextView text = ListRows.newRow(group.getContext());
        text.setId(R.id.title);
        group.addView(text);
        return holder(group);
    }

    private static RecyclerView.ViewHolder holder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private static String string(JsonObject block, String name) {
        JsonElement value = block.get(name);
        return value == null ? null : value.getAsString();
    }
}

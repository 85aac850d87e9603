/*
 * Routes clicks from many publication, article and feed views through one View.OnClickListener
 * class. Each constructor stores a target and a data value, and fixes an integer kind that picks
 * the handler onClick runs. onClick casts both fields back to the types that constructor took, so
 * the kind codes and the casts must stay paired. A new case needs a constructor with an unused
 * code and a matching switch branch; a kind with no branch makes the click do nothing. Most
 * handlers read a listener or field from the target at click time and forward the data to it, and
 * skip the call when that listener is null.
 */
package app.publications.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SuggestionsAdapter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.sunstar.android.hc.R;

import java.util.List;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Both fields are fixed at construction, and their runtime types depend on which constructor
     * was used; only the handler for the matching kind may cast them.
     */
    public final Object target, data;
    /**
     * Selects the branch in onClick. The codes 0 to 29 are each set by exactly one constructor, so
     * each value maps to one target and data pairing.
     */
    public final int kind;

    /**
     * The overload is chosen from the static types of the arguments. Constructors that share a
     * data type, such as the three taking a String (kinds 13, 17 and 29), differ only in their
     * target type.
     */
    public DispatchClickListener(BookCategoriesPanel target, BookCategory data) { this.target = target; this.data = data; this.kind = 0; }
    public DispatchClickListener(CategoriesPanel target, app.filters.Category data) { this.target = target; this.data = data; this.kind = 1; }
    public DispatchClickListener(RegionsPanel target, Region data) { this.target = target; this.data = data; this.kind = 5; }
    public DispatchClickListener(CountriesPanel target, app.filters.Country data) { this.target = target; this.data = data; this.kind = 2; }
    public DispatchClickListener(HubCategoriesPanel target, HubItem.Category data) { this.target = target; this.data = data; this.kind = 3; }
    public DispatchClickListener(LanguagesPanel target, app.filters.Language data) { this.target = target; this.data = data; this.kind = 4; }
    public DispatchClickListener(app.infopage.InfoController.Views target, String data) { this.target = target; this.data = data; this.kind = 29; }
    public DispatchClickListener(SuggestionsAdapter target, app.filters.Suggestion data) { this.target = target; this.data = data; this.kind = 6; }
    public DispatchClickListener(PublicationsListToolbar target, View data) { this.target = target; this.data = data; this.kind = 7; }
    public DispatchClickListener(PublicationsToolbar target, NewspaperFilter data) { this.target = target; this.data = data; this.kind = 8; }
    public DispatchClickListener(ArticleDetailsView.Listener target, ArticlesView data) { this.target = target; this.data = data; this.kind = 15; }
    public DispatchClickListener(ArticleDetailsView target, String data) { this.target = target; this.data = data; this.kind = 13; }
    public DispatchClickListener(ArticleDetailsView target, article.Article data) { this.target = target; this.data = data; this.kind = 11; }
    public DispatchClickListener(ArticleDetailsView target, app.articles.ArticleItem data) { this.target = target; this.data = data; this.kind = 14; }
    public DispatchClickListener(ArticleDetailsView target, app.articles.ArticleLink data) { this.target = target; this.data = data; this.kind = 12; }
    public DispatchClickListener(FlowBlockListView target, NativeSmartFlow data) { this.target = target; this.data = data; this.kind = 19; }
    public DispatchClickListener(TextViewFeedView target, app.feed.FeedData.TextItem data) { this.target = target; this.data = data; this.kind = 20; }
    public DispatchClickListener(NewspaperListView.NewspaperAdapter target, app.viewholders.NewspaperViewHolder data) { this.target = target; this.data = data; this.kind = 26; }
    public DispatchClickListener(RelatedStoriesView.StoryListener target, article.Article data) { this.target = target; this.data = data; this.kind = 27; }
    public DispatchClickListener(SocialNetworksView target, Uri data) { this.target = target; this.data = data; this.kind = 28; }
    public DispatchClickListener(app.onboarding.InterestsAdapter target, app.profile.Interest data) { this.target = target; this.data = data; this.kind = 9; }
    public DispatchClickListener(app.toolbar.MenuButton target, ImageButton data) { this.target = target; this.data = data; this.kind = 10; }
    public DispatchClickListener(app.articles.ArticleImage target, app.holders.ImageViewHolder data) { this.target = target; this.data = data; this.kind = 21; }
    public DispatchClickListener(app.history.HistoryAdapter.Listener target, String data) { this.target = target; this.data = data; this.kind = 17; }
    public DispatchClickListener(app.flow.FlowListener target, app.sections.SectionItem data) { this.target = target; this.data = data; this.kind = 24; }
    public DispatchClickListener(app.paging.PageSet target, app.flow.FlowListener data) { this.target = target; this.data = data; this.kind = 22; }
    public DispatchClickListener(app.holders.FooterViewHolder target, app.flow.FlowListener data) { this.target = target; this.data = data; this.kind = 23; }
    public DispatchClickListener(app.holders.TagsViewHolder target, app.articles.ArticleTag data) { this.target = target; this.data = data; this.kind = 25; }
    /**
     * The target is a plain listener that onClick invokes with the clicked view, and it may be
     * null. In that case only the section cache entries are cleared.
     */
    public DispatchClickListener(View.OnClickListener target, CategoryView data) { this.target = target; this.data = data; this.kind = 18; }
    /**
     * The input manager may be null, because hideKeyboard checks it before use; the text is
     * cleared and focus dropped either way.
     */
    public DispatchClickListener(InputMethodManager target, EditText data) { this.target = target; this.data = data; this.kind = 16; }

    @Override
    public final void onClick(View view) {
        // Handlers read listeners from the target when the click happens, not when this object is
        // built, so a listener set or replaced later on the owner is still reached. Only kinds 18
        // and 27 use the clicked view that onClick receives.
        switch (this.kind) {
            case 0: onBookCategoryClick((BookCategory) this.data); break;
            case 1: onCategoryClick((app.filters.Category) this.data); break;
            case 2: onCountryClick((app.filters.Country) this.data); break;
            case 3: onHubCategoryClick((HubItem.Category) this.data); break;
            case 4: onLanguageClick((app.filters.Language) this.data); break;
            case 5: onRegionClick((Region) this.data); break;
            case 6: onSuggestionClick((app.filters.Suggestion) this.data); break;
            case 7: showPublicationsMenu((View) this.data); break;
            case 8: onFilterClick((NewspaperFilter) this.data); break;
            case 9: onInterestClick((app.profile.Interest) this.data); break;
            case 10: showOptionsMenu((ImageButton) this.data); break;
            case 11: openArticleIssue((article.Article) this.data); break;
            case 12: openArticleLink((app.articles.ArticleLink) this.data); break;
            case 13: toggleFollow((String) this.data); break;
            case 14: openArticleItem((app.articles.ArticleItem) this.data); break;
            case 15: notifyCurrentArticle((ArticlesView) this.data); break;
            case 16: hideKeyboard((EditText) this.data); break;
            case 17: onHistoryItemClick((String) this.data); break;
            case 18: onCategoryViewClick(view); break;
            case 19: openMain((NativeSmartFlow) this.data); break;
            case 20: showTranslation((app.feed.FeedData.TextItem) this.data); break;
            case 21: onTopImageClick((app.holders.ImageViewHolder) this.data); break;
            case 22: openPageSet((app.flow.FlowListener) this.data); break;
            case 23: openMore((app.flow.FlowListener) this.data); break;
            case 24: openSection((app.sections.SectionItem) this.data); break;
            case 25: onTagClick((app.articles.ArticleTag) this.data); break;
            case 26: openNewspaper((app.viewholders.NewspaperViewHolder) this.data); break;
            case 27: onRelatedStoryClick((article.Article) this.data, view); break;
            case 28: openSocialNetwork((Uri) this.data); break;
            case 29: showHtml((String) this.data); break;
        }
    }

    /**
     * Passes the panel's current filter along with the chosen category, and the country, category
     * and language panels below follow the same pattern. A panel with no listener ignores the
     * click.
     */
    private void onBookCategoryClick(BookCategory bookCategory) {
        BookCategoriesPanel bookCategoriesPanel = (BookCategoriesPanel) target;
        BookCategoriesPanel.BookCategoryListener bookCategoryListener = bookCategoriesPanel.listener;
        if (bookCategoryListener != null) {
            bookCategoryListener.onBookCategoryClick(bookCategory, bookCategoriesPanel.filter);
        }
    }

    private void onCategoryClick(app.filters.Category category) {
        CategoriesPanel categoriesPanel = (CategoriesPanel) target;
        CategoriesPanel.CategoryListener categoryListener = categoriesPanel.listener;
        if (categoryListener != null) {
            categoryListener.onCategoryClick(category, categoriesPanel.filter);
        }
    }

    private void onCountryClick(app.filters.Country country) {
        CountriesPanel countriesPanel = (CountriesPanel) target;
        CountriesPanel.CountryListener countryListener = countriesPanel.listener;
        if (countryListener != null) {
            countryListener.onCountryClick(country, countriesPanel.filter);
        }
    }

    /**
     * Unlike the other panels, the listener receives the category taken from the hub item with
     * getCategory, not the item itself.
     */
    private void onHubCategoryClick(HubItem.Category category) {
        HubCategoriesPanel hubCategoriesPanel = (HubCategoriesPanel) target;
        HubCategoriesPanel.HubCategoryListener hubCategoryListener = hubCategoriesPanel.listener;
        if (hubCategoryListener != null) {
            hubCategoryListener.onHubCategoryClick(category.getCategory(), hubCategoriesPanel.filter);
        }
    }

    private void onLanguageClick(app.filters.Language language) {
        LanguagesPanel languagesPanel = (LanguagesPanel) target;
        LanguagesPanel.LanguageListener languageListener = languagesPanel.listener;
        if (languageListener != null) {
            languageListener.onLanguageClick(language, languagesPanel.filter);
        }
    }

    /**
     * Region clicks forward only the region; no filter is passed, unlike the other panels.
     */
    private void onRegionClick(Region region) {
        RegionsPanel regionsPanel = (RegionsPanel) target;
        RegionsPanel.RegionListener regionListener = regionsPanel.listener;
        if (regionListener != null) {
            regionListener.onRegionClick(region);
        }
    }

    private void onSuggestionClick(app.filters.Suggestion suggestion) {
        SuggestionsAdapter.SuggestionListener suggestionListener = ((SuggestionsAdapter) this.target).listener;
        if (suggestionListener != null) {
            suggestionListener.onSuggestionClick(((app.filters.Suggestion.Item) suggestion).getValue(), suggestion instanceof app.filters.Suggestion.Recent);
        }
    }

    /**
     * Builds a fresh popup on every click, anchored to the view passed as data. It is stored on
     * the toolbar after show, replacing any earlier reference, so the toolbar holds the popup now
     * open.
     */
    private void showPublicationsMenu(View anchor) {
        PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.target;
        app.popups.Popup popup = app.popups.Popup.create(publicationsListToolbar.getContext());
        popup.setContent(new app.controller.PublicationsMenuView(publicationsListToolbar.getContext(), publicationsListToolbar.menuListener));
        popup.anchor = anchor;
        popup.show();
        publicationsListToolbar.popup = popup;
    }

    private void onFilterClick(NewspaperFilter newspaperFilter) {
        PublicationsToolbar publicationsToolbar = (PublicationsToolbar) this.target;
        PublicationsToolbar.Listener listener = publicationsToolbar.getListener();
        if (listener != null) {
            listener.onFilterSelected(newspaperFilter);
        }
    }

    private void onInterestClick(app.profile.Interest interest) {
        app.onboarding.InterestsAdapter.InterestListener interestListener = ((app.onboarding.InterestsAdapter) this.target).listener;
        if (interestListener != null) {
            interestListener.onInterestClick(interest);
        }
    }

    /**
     * Works like the publications menu, but the popup is anchored to the menu button's anchorView.
     * The clicked image button only supplies the context used to build the popup and its options
     * view.
     */
    private void showOptionsMenu(ImageButton imageButton) {
        app.toolbar.MenuButton menuButton = (app.toolbar.MenuButton) this.target;
        app.popups.Popup popup = app.popups.Popup.create(imageButton.getContext());
        popup.setContent(new app.controller.OptionsMenuView(imageButton.getContext(), menuButton.menuListener));
        popup.anchor = menuButton.anchorView;
        popup.setGravity(16);
        popup.show();
        menuButton.popup = popup;
    }

    /**
     * Issue ids are pushed to issueClicks as strings, converted with String.valueOf.
     */
    private void openArticleIssue(article.Article article) {
        ((ArticleDetailsView) this.target).issueClicks.accept(String.valueOf(article.issue.getId()));
    }

    /**
     * Opening the URL is delegated to the view's linkHandler, together with the view's context.
     */
    private void openArticleLink(app.articles.ArticleLink articleLink) {
        ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
        String url = articleLink.url;
        articleDetailsView.linkHandler.openUrl(articleDetailsView.getContext(), url);
    }

    /**
     * The request is chosen from the current state: while following it sends "unfollow", otherwise
     * "follow". The request's result is not observed here. The flag is flipped and the button
     * redrawn right after the request starts, whatever its outcome. With no follow state loaded
     * the click does nothing.
     */
    private void toggleFollow(String name) {
        ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
        app.follow.FollowState followState = articleDetailsView.followState;
        if (followState != null) {
            if (followState.following) {
                app.api.FollowApi.update(articleDetailsView.userService, name, "unfollow").subscribe();
            } else {
                app.api.FollowApi.update(articleDetailsView.userService, name, "follow").subscribe();
            }
            // XOR with true inverts the boolean, so true becomes false and false becomes true.
            articleDetailsView.followState.following ^= true;
            articleDetailsView.updateFollowButton();
        }
    }

    private void openArticleItem(app.articles.ArticleItem articleItem) {
        ((ArticleDetailsView) this.target).onItemClick(articleItem);
    }

    /**
     * Reports the article the articles view shows at the moment of the click.
     */
    private void notifyCurrentArticle(ArticlesView articlesView) {
        ArticleDetailsView.Listener listener = (ArticleDetailsView.Listener) this.target;
        listener.onArticleChanged(articlesView.getCurrentArticle());
    }

    /**
     * Passing 0 as the flags to hideSoftInputFromWindow sets no extra conditions on hiding. The
     * field is then emptied and unfocused even when no input manager was supplied.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.target;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.setText("");
        editText.clearFocus();
    }

    private void onHistoryItemClick(String string) {
        app.history.HistoryAdapter.Listener listener = (app.history.HistoryAdapter.Listener) this.target;
        if (listener != null) {
            listener.onItemClick(string);
        }
    }

    /**
     * The outer listener runs first with the clicked view. After that, the cached items and the
     * position for this category's section id are removed from the view's section cache, whether
     * or not a listener was set.
     */
    private void onCategoryViewClick(View view) {
        View.OnClickListener onClickListener = (View.OnClickListener) this.target;
        CategoryView categoryView = (CategoryView) this.data;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        categoryView.sectionCache.items.remove(categoryView.getSection().id);
        categoryView.sectionCache.positions.remove(categoryView.getSection().id);
    }

    /**
     * Uses the flow's own router when it has one, and otherwise looks one up from the list view's
     * context. The chosen router is then given to the app navigator's openMain.
     */
    private void openMain(NativeSmartFlow nativeSmartFlow) {
        FlowBlockListView flowBlockListView = (FlowBlockListView) this.target;
        com.bluelinelabs.conductor.Router router = nativeSmartFlow.router;
        com.bluelinelabs.conductor.Router resolvedRouter = router == null ? app.navigation.RouterUtils.getRouter(flowBlockListView.getContext()) : router;
        app.core.AppServices.get().getNavigator().openMain(resolvedRouter, false);
    }

    /**
     * The popup is built on a ContextThemeWrapper of the view's context, so it uses the app theme
     * named here. It is set up for text-view translation with the downloaded-issue analytics
     * source and a callback tied to this view, then bound to the view's translation badge.
     */
    private void showTranslation(app.feed.FeedData.TextItem textItem) {
        TextViewFeedView textViewFeedView = (TextViewFeedView) this.target;
        app.translation.TranslationPopup translationPopup = new app.translation.TranslationPopup(new ContextThemeWrapper(textViewFeedView.getContext(), R.style.Theme_Pressreader));
        translationPopup.setup(textViewFeedView.getDataProvider().getService(), textItem, app.translation.TranslationMode.TEXT_VIEW, app.analytics.Analytics.Source.DOWNLOADED_ISSUE, new app.flow.TranslationCallback(textViewFeedView));
        TranslationBadgeView translationBadgeView = textViewFeedView.translationBadgeView;
        translationPopup.bind(translationBadgeView);
    }

    private void onTopImageClick(app.holders.ImageViewHolder imageViewHolder) {
        app.articles.ArticleImage topImage = (app.articles.ArticleImage) this.target;
        // Link images open their URL in an external viewer, in a new task because the context may
        // not be an Activity. Other images replay the item view's
        // own click.
        if (topImage instanceof app.articles.LinkImage) {
            try {
                imageViewHolder.imageView.getContext()
                        .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((app.articles.LinkImage) topImage).link.url))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (android.content.ActivityNotFoundException e) {
                // A missing viewer app only produces a logged stack trace.
                e.printStackTrace();
            }
        } else {
            imageViewHolder.itemView.callOnClick();
        }
    }

    /**
     * Opens the issue of the set's first page by copying its cid, name and date into a new
     * NewspaperInfo. The date is parsed with PageItem.DATE_FORMAT. The try block covers every
     * step, so openIssue runs only after all of them have succeeded.
     */
    private void openPageSet(app.flow.FlowListener flowListener) {
        app.paging.PageSet pageSet = (app.paging.PageSet) this.target;
        try {
            app.pages.PageItem pageItem = (app.pages.PageItem) ((List) pageSet.pages).get(0);
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = pageItem.cid;
            newspaperInfo.date = app.pages.PageItem.DATE_FORMAT.parse(pageItem.date);
            newspaperInfo.name = pageItem.name;
            flowListener.openIssue(newspaperInfo, true);
        } catch (Exception e) {
            // missing pages or an unparsable date leave the click without effect
        }
    }

    /**
     * Delegates to the footer holder, passing the context of the holder's item view and the flow
     * listener held as data.
     */
    private void openMore(app.flow.FlowListener flowListener) {
        app.holders.FooterViewHolder footerViewHolder = (app.holders.FooterViewHolder) this.target;
        footerViewHolder.openMore(footerViewHolder.itemView.getContext(), flowListener);
    }

    /**
     * Here the flow listener is the target and the section item is the data, the reverse of kinds
     * 22 and 23.
     */
    private void openSection(app.sections.SectionItem sectionItem) {
        ((app.flow.FlowListener) this.target).openSection(sectionItem.section);
    }

    /**
     * Wraps the tag in a new HomeFeedSection and opens it through the holder's flow listener, if
     * one is set.
     */
    private void onTagClick(app.articles.ArticleTag tag) {
        app.flow.FlowListener flowListener = ((app.holders.TagsViewHolder) this.target).listener;
        if (flowListener != null) {
            flowListener.openSection(new HomeFeedSection(tag));
        }
    }

    /**
     * The newspaper is looked up by the holder's adapter position at click time, so it follows
     * moves in the list; a holder no longer bound reports -1 and the click is dropped.
     */
    private void openNewspaper(RecyclerView.ViewHolder holder) {
        NewspaperListView.NewspaperAdapter newspaperAdapter = (NewspaperListView.NewspaperAdapter) this.target;
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the name, cid and issue date are copied from the newspaper at the holder's current
        // position.
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        Newspaper newspaper = newspaperAdapter.newspapers.get(holder.getAdapterPosition());
        newspaperInfo.name = newspaper.name;
        newspaperInfo.cid = newspaper.cid;
        newspaperInfo.date = newspaper.issueDate;
        // The flow listener is reached through the adapter's list view and read at click time, so
        // a listener set after binding is used.
        app.flow.FlowListener flowListener = newspaperAdapter.listView.flowListener;
        if (flowListener != null) {
            flowListener.openIssue(newspaperInfo, true);
        }
    }

    /**
     * Passes the clicked view along with the article, so the listener also receives the view the
     * click came from.
     */
    private void onRelatedStoryClick(article.Article article, View view) {
        ((RelatedStoriesView.StoryListener) this.target).onStoryClick(article, view);
    }

    /**
     * Lets the system choose an app for the URI through ACTION_VIEW. Unlike the link-image case,
     * no new-task flag is set here, and any exception from startActivity is swallowed.
     */
    private void openSocialNetwork(Uri uri) {
        SocialNetworksView socialNetworksView = (SocialNetworksView) this.target;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            socialNetworksView.getContext().startActivity(intent);
        } catch (Exception e) {
            // no app can handle the link
        }
    }

    /**
     * The string is parsed as HTML into styled text, so the text view shows tags rendered rather
     * than as literal markup.
     */
    private void showHtml(String html) {
        app.infopage.InfoController.Views views = (app.infopage.InfoController.Views) this.target;
        // The progress indicator is hidden once the text is shown.
        views.progressView.setVisibility(View.GONE);
        views.textView.setText(Html.fromHtml(html));
    }

}

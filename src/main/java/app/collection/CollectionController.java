/*
 * Runs a collection screen. onCreateView gets a view model, seeds it from the arguments only the
 * first time, starts newspaper and profile loading, then binds three observers and the toolbar
 * clicks. Newspaper and article opens go through the page controller. onArticleOpen first checks
 * that a service is available and otherwise shows sign-in. refreshItem redraws one row or every
 * row, both after an article is ensured and on status changes. The nested scroll listener slides
 * and tints the toolbar, and the nested adapter forces single-column spans in bookmarks-only mode.
 */
package app.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;

import smartflow.SmartFlowHelper;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import availability.ServiceAvailability;

import catalog.FilterState;
import catalog.NewspaperFilters;

import app.core.AppServices;

import listeners.ArticleActionListener;

import app.bus.EventBus;

import app.payment.BaseController;

import app.viewholders.FeedItemViewHolder;

import xa.Resource;
import util.ScrollUtils;
import androidx.core.content.ContextCompat;

import app.mylibrary.BillingSession;
import newspaper.NewspaperLauncher;

import z.ServiceProvider;

import article.Article;
import article.ArticleDisplayOptions;
import flow.ArticleOptions;
import flow.FlowBlock;
import bookmarks.BookmarkEvent;
import spans.ArticleSpan;
import adapters.BaseArticleAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.click.ClickHandler;
import app.mylibrary.ActionDispatcher;
import app.navigation.Destinations;
import app.navigation.Navigation;
import app.base.BaseActivity;
import app.util.DisplayUtils;
import decorations.ItemSpacing;
import app.core.AppComponent;
import app.core.AppComponentImpl;
import di.AppHolder;
import viewmodel.CollectionViewModel;
import viewmodel.NewspapersResultConsumer;
import repository.NewspapersRepository;
import ea.LiveDataUtils;
import profile.ProfileEvent;
import zb.StatusEvent;
import consumers.OpenArticleOnSuccess;
import fallbacks.OpenArticleOnError;
import transitions.NavigationCallback;
import android.animation.ArgbEvaluator;

public final class CollectionController extends BaseController implements ArticleActionListener {
    /**
     * Only activity results that carry this code are handled in onActivityResult; any other code
     * is ignored there.
     */
    public final int requestCode = 50001;
    public Toolbar toolbar;
    public LoadingStatusView loadingStatusView;
    public RecyclerView recyclerView;
    public BookmarksFlowAdapter adapter;
    public SmartFlowHelper smartFlowHelper;
    public CollectionViewModel viewModel;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Evaluated once when the controller is constructed, so it is true on non-tablet devices and
     * is not recomputed on later view creation.
     */
    public boolean useCompactLayout = !DisplayUtils.isTablet();

    public CollectionController(final Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If AppHolder or its component is absent, viewModelFactory is not reassigned and keeps
        // whatever value it already held when passed to ViewModelProvider below.
        AppHolder appHolder = AppHolder.instance;
        AppComponent component = appHolder == null ? null : appHolder.component;
        if (component != null) {
            viewModelFactory = ((AppComponentImpl) component).viewModelFactoryProvider.get();
        }
        View view = inflater.inflate(R.layout.viewcontroller_collection, container, false);
        // The view model comes from this controller's own store, which is why its state outlives
        // each inflated view.
        viewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory).get(CollectionViewModel.class);
        Collection collection = getArgs().getParcelable("COLLECTION");
        // A missing COLLECTION argument falls back to a fresh Collection whose id is
        // "latest-news", so the view model always receives a non-null collection.
        if (collection == null) {
            collection = new Collection();
            collection.id = "latest-news";
        }
        String collectionProfileId = getArgs().getString("COLLECTION_PROFILE_ID");
        String cid = getArgs().getString("CID");
        // The view model keeps its state across view recreation, so it is only set up once.
        if (viewModel.collection == null) {
            viewModel.collection = collection;
            viewModel.cid = cid;
            // Newspapers are fetched only for a non-edition collection that has a cid. Loading is
            // posted first so the refresh observer sees it before results arrive. Consumer variant
            // 0 handles emitted results and variant 1 handles errors. The disposable goes to the
            // view model, so it is tied to that object rather than to this view.
            if (!viewModel.isEditionCollection() && cid != null) {
                NewspaperFilter filter = NewspaperFilters.createFilter();
                filter.cid = viewModel.cid;
                LiveDataUtils.postLoading(viewModel.refreshStatus);
                viewModel.disposables.add(((NewspapersRepository) viewModel.newspapersRepository.getValue())
                        .getNewspapers(filter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NewspapersResultConsumer(viewModel, 0), new NewspapersResultConsumer(viewModel, 1)));
            }
            // A non-empty profile id from the arguments is published directly as loaded. Without
            // one, the profile is fetched only when a cid exists. With neither, collectionState is
            // left as it is.
            if (collectionProfileId != null && collectionProfileId.length() != 0) {
                MutableLiveData<Resource<String>> collectionState = viewModel.collectionState;
                collectionState.setValue(new Resource.LoadedResource<>(collectionProfileId));
            } else if (cid != null) {
                viewModel.loadCollectionProfile();
            }
        }
        // The observers are bound to the view lifecycle, so they are dropped with each destroyed
        // view and re-added on every onCreateView; the index picks which state each one handles.
        viewModel.collectionState.observe(getViewLifecycleOwner(), new CollectionObserver(this, 0));
        viewModel.bookmarksState.observe(getViewLifecycleOwner(), new CollectionObserver(this, 1));
        viewModel.refreshStatus.observe(getViewLifecycleOwner(), new CollectionObserver(this, 2));
        toolbar = view.findViewById(R.id.collection_toolbar);
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view);
        recyclerView = view.findViewById(R.id.collection_recycler_view);
        // Fails fast with a NullPointerException if the layout has no toolbar, before any child
        // lookup is made on it.
        Objects.requireNonNull(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        CollectionViewModel collectionViewModel = viewModel;
        Collection currentCollection = collectionViewModel.collection;
        title.setText(currentCollection == null ? null : currentCollection.title);
        // The title and the logo get opposite visibilities: edition collections show the logo, and
        // all others show the title text.
        toolbar.findViewById(R.id.toolbar_title).setVisibility(viewModel.isEditionCollection() ? View.GONE : View.VISIBLE);
        toolbar.findViewById(R.id.collection_logo).setVisibility(viewModel.isEditionCollection() ? View.VISIBLE : View.GONE);
        // Click listener variant 1 serves the back button and variant 0 serves the retry button of
        // the loading status view.
        toolbar.findViewById(R.id.collection_back).setOnClickListener(new CollectionClickListener(this, 1));
        if (loadingStatusView != null) {
            View retry = loadingStatusView.getButton();
            if (retry != null) {
                retry.setOnClickListener(new CollectionClickListener(this, 0));
            }
        }
        ImageView collectionMenu = toolbar.findViewById(R.id.collection_menu);
        if (collectionMenu != null) {
            collectionMenu.setOnClickListener(new ClickHandler(this, view));
        }
        EventBus eventBus = EventBus.instance;
        // Profile events are delivered on the main thread, and the subscription is kept in this
        // controller's subscription container.
        getSubscription().add(eventBus.listen(ProfileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionDispatcher(this)));
        return view;
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onCollectionsLoaded(String profileId, List<Collection> collections, Collection currentCollection) {

    }

    @Override
    public void onDataUpdated(BookmarkEvent act) {

    }

    @Override
    public void onSectionLoaded(HomeFeedSection section) {

    }

    @Override
    public void onProfileChanged(String currentProfileId) {

    }

    @Override
    public void onCollectionChanged(String currentCollectionId) {

    }

    @Override
    public void onFeedUpdated(FilterState filterState) {

    }

    @Override
    public void onBlockClick(FlowBlock block, View view) {

    }

    @Override
    public void onItemSelected(Article article) {

    }

    @Override
    public void onItemLongPress(Article article) {

    }

    @Override
    public void onItemAction(Article article, ArticleOptions options) {

    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView flowView, Article article) {

    }

    @Override
    public void onDestroyView(View view) {
        // The view references are cleared so the controller holds no destroyed views; onNavigateUp
        // and refreshItem null-check them for that reason.
        super.onDestroyView(view);
        toolbar = null;
        loadingStatusView = null;
        recyclerView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a null Intent, all three extras become null and nothing opens. Both the collection
        // and its profile id are required, while the selected cid may be null and is passed
        // through as is.
        if (requestCode == this.requestCode) {
            String selectedCollectionId = data == null ? null : data.getStringExtra("COLLECTIONS_CID");
            Collection selectedCollection = data == null ? null : data.getParcelableExtra("SELECTED_COLLECTION");
            String selectedCollectionProfileId = data == null ? null : data.getStringExtra("SELECTED_COLLECTION_PROFILE_ID");
            if (selectedCollection != null && selectedCollectionProfileId != null) {
                Navigation pageController = getPageController();
                Router dialogRouter = getDialogRouter();
                // A dialog router must exist here; without one this throws before navigation is
                // attempted.
                Objects.requireNonNull(dialogRouter);
                pageController.openCollection(dialogRouter, selectedCollectionId, selectedCollection, selectedCollectionProfileId);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);

        // Every attach, including a return to this screen, marks the HOME destination as selected.
        AppServices.get().navigation.selectDestination(this, Destinations.Destination.HOME);
    }

    @Override
    public void openNewspaper(NewspaperInfo newspaperInfo, boolean newspaperOpened) {
        BaseActivity activityAsBase = getActivityAsBase();
        // The newspaper opens animated, and it opens fullscreen only when newspaperOpened is true.
        BillingSession.Builder builder = new BillingSession.Builder(newspaperInfo);
        builder.fullscreen = newspaperOpened;
        builder.animated = true;
        NewspaperLauncher.launch(activityAsBase, builder, null);
    }

    @Override
    public void openArticle(Article article, ArticleDisplayOptions options) {
        // Opens on the main router and passes the current smartFlowHelper field, whatever it holds
        // at call time, with a callback bound to this controller.
        getPageController()
                .openArticle(getActivityAsMain().getMainRouter(),
                        article, options, smartFlowHelper, null, null, null,
                        new NavigationCallback(this));

    }

    @Override
    public void onHomeClick() {
        getPageController().openHome(getActivityAsMain().getMainRouter());
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void onContentShown() {

    }

    @Override
    public void onNavigateUp() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Beyond five view heights of scroll, the list jumps instead of animating. With a
            // height of 1000, an offset of 6000 exceeds 5000 and jumps to the top, while an offset
            // of 3000 smooth-scrolls.
            if (recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() * 5) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onItemTag(Article article, String tag) {

    }

    /**
     * Does nothing without an adapter. For an article, it redraws only its row and gives up if the
     * index is outside 0 to itemCount-1. For null, it redraws every row, which is skipped when the
     * list is empty.
     */
    public final void refreshItem(Article article) {
        if (adapter == null) {
            return;
        }
        if (article != null) {
            int i = adapter.indexOf(article);
            if (i < 0 || i >= adapter.getItemCount()) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(i);
            // A visible FeedItemViewHolder is rebound in place. Otherwise the row is off-screen or
            // of another holder type, and notifyItemChanged lets the RecyclerView rebind it when
            // it is needed.
            if (holder instanceof FeedItemViewHolder) {
                adapter.onBindViewHolder((FeedItemViewHolder) holder, i);
            } else {
                adapter.notifyItemChanged(i);
            }
        } else {
            if (adapter.getItemCount() > 0) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    /** An account or profile status change can change what each row shows, so all rows are redrawn. */
    public final void onStatusChanged(StatusEvent.Status status) {
        refreshItem(null);
    }

    @Override
    public void onItemMenu(Article article, View anchor) {

    }

    @Override
    public void onArticleOpen(Article article, View button) {
        Service service = ServiceProvider.current();
        // A missing or unavailable service sends the user to sign-in and returns, and this check
        // runs even when the article is null.
        if (service == null || !ServiceAvailability.isAvailable(service)) {
            getPageController().showSignIn(getActivityAsMain().getMainRouter(), false, false, null);
            return;
        }

        if (article == null) {
            return;
        }

        // The callback refreshes the article's row from inside ensureArticle. The result is
        // observed on the main thread, where success opens the article and errors go to
        // OpenArticleOnError.
        ServiceAvailability
                .ensureArticle(service, article, () -> {
                    CollectionController.this.refreshItem(article);
                    return Unit.INSTANCE;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenArticleOnSuccess(this, article), new OpenArticleOnError(this, article));


    }


    /**
     * Scroll listener that ties the toolbar's vertical offset and background color to the list's
     * scroll position.
     */
    public static final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        public final Toolbar toolbar;

        public ToolbarScrollListener(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Slides the toolbar out while scrolling down and back in while scrolling up.
            float maxScroll = toolbar.getHeight();
            // Scrolling down moves the toolbar up by dy with no lower bound here. With a height of
            // 56 and two scrolls of dy 30, the translation reaches -60.
            if (dy > 0) {
                toolbar.setTranslationY(toolbar.getTranslationY() - dy);
            } else {
                // On upward scroll or dy 0, an overshoot is first clamped to the toolbar height,
                // so -60 becomes -56. It then moves down by -dy, capped at 0, so -56 with dy -20
                // gives -36.
                if (Math.abs(toolbar.getTranslationY()) > maxScroll) {
                    toolbar.setTranslationY(-maxScroll);
                }

                if (toolbar.getTranslationY() < 0) {
                    toolbar.setTranslationY(Math.min(toolbar.getTranslationY() - dy, 0));
                }
            }

            // Blends the toolbar background towards the scrolled color as content slides under it.
            float overlappingPart = recyclerView.hasPendingAdapterUpdates() ? 0 : ScrollUtils.computeOverlap(recyclerView, toolbar.getHeight());
            Context context = recyclerView.getContext();

            int fromBgColor = ContextCompat.getColor(context, R.color.toolbar_bg);
            int toBgColor = ContextCompat.getColor(context, R.color.toolbar_bg_scrolled);
            int bgColor = (int) ArgbEvaluator.getInstance()
                    .evaluate(overlappingPart, fromBgColor, toBgColor);

            toolbar.setBackgroundColor(bgColor);
        }
    }

    /**
     * Article adapter in Bookmarks mode whose column count and span layout depend on
     * showBookmarksOnly.
     */
    public static final class BookmarksFlowAdapter extends BaseArticleAdapter {
        public final boolean showBookmarksOnly;

        public BookmarksFlowAdapter(boolean showBookmarksOnly,
                                    Context context,
                                    ArticleActionListener actionListener,
                                    SmartFlowHelper smartFlowHelper) {
            // The column count comes from columnsFor(showBookmarksOnly), and item spacing is set
            // with zero for both numeric arguments.
            super(smartFlowHelper,
                    ServiceAvailability.columnsFor(showBookmarksOnly),
                    actionListener, null, new ItemSpacing(context, 0, 0),
                    SmartFlow.Mode.Bookmarks, false, null, null, null);
            this.showBookmarksOnly = showBookmarksOnly;
            // Starts with no selected row (-1) and resets before first use.
            selectedPosition = -1;
            reset();
        }

        @Override
        public List<ArticleSpan> applySpans(final List<ArticleSpan> result) {
            // In bookmarks-only mode, every span in the given list is set to one column and that
            // same list is returned; otherwise the base class decides the spans.
            if (showBookmarksOnly) {
                for (ArticleSpan item : result) {
                    item.setSpanCount(1);
                }
            } else {
                return super.applySpans(result);
            }
            return result;
        }
    }
}

/*
 * Holds the state behind the publications screen and drives its loading chain. loadFeed builds a
 * NewspaperFilter for the current service and asks the newspapers loader for titles.
 * handleIssuesResult sets up per-title helpers, builds PublicationData on a computation thread and
 * hands it to PublicationEventConsumer kind 7 on the main thread. That step finishes through
 * handleNewspapersResult or updateHub. issuesState is the shared result that each step reads back
 * and replaces. onCleared tears down the subscriptions and loaders, and RSS feed text, screen
 * events and the title-count flag are exposed as separate LiveData.
 */
package app.publications.feed;

import kotlin.Pair;
import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Type;
import com.evsanor.sunstar.android.hc.R;

import gg.LatestIssuesLoader;
import gg.NewspapersLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import app.core.AppServices;

import td.PublicationData;

import app.settings.AppConfig;

import xa.Resource;
import xa.ResourcesManager;


public final class PublicationViewModel extends if_.BaseViewModel {
    public final AppConfig appConfig;
    public final ResourcesManager resources;

    public final CompositeDisposable disposables;
    public final te.RssFeedLoader feedFetcher;

    /**
     * Created in handleIssuesResult for the first title's cid and replaced when that cid changes.
     * It stays null until a non-empty title list has been handled, which is why onCleared checks
     * it.
     */
    public q7.CidLoader cidLoader;

    /**
     * Created at most once, in handleIssuesResult, and only when the feed API is neither
     * PublicationsRSSFeed nor None. Otherwise it stays null.
     */
    public oe.LatestIssuesFeedLoader feedLoader;

    public boolean favoritesOnly;
    /**
     * Loads the title list for a filter. reload clears it before calling loadFeed.
     */
    public final NewspapersLoader requestQueue;
    public final LatestIssuesLoader latestIssuesLoader;

    public final AppConfig.PublicationDetailsSort feedConfig;
    /**
     * The constructor sets it to true, and it selects the filter mode, the flag on each built
     * issue item and the pass-through in IssuesResultMapper.
     */
    public boolean isSingleTitle;
    /**
     * True only when the first section of the home configuration has type All. It is fixed at
     * construction.
     */
    public final boolean isAllSection;

    public final MutableLiveData<Resource<PublicationData>> issuesState = new MutableLiveData<>();

    /**
     * Read by PublicationEventConsumer: connection changes reload unless the state is Opened, and
     * selections reload only when it is Closed. It starts as None.
     */
    public PanelState state;
    public final MutableLiveData<Resource<List<String>>> rssFeed;
    public final MutableLiveData<PublicationEvent> events;
    public String pendingCid;

    public final MutableLiveData<Boolean> multipleTitles;

    public final MutableLiveData<Integer> count;

    public Boolean reopening;
    public Boolean reopeningWithoutFeed;

    public static enum PanelState {
        None,
        Opened,
        Closed
    }

    public PublicationViewModel(ResourcesManager resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resources = resourcesManager;
        this.appConfig = AppServices.get().getAppConfig();
        this.disposables = new CompositeDisposable();
        this.state = PanelState.None;
        this.favoritesOnly = AppServices.get().getAppConfig().getOnboardingSettings().isOnboardingSupported();
        this.requestQueue = new NewspapersLoader();
        // Shared by the per-title and combined latest-issue requests and passed to each CidLoader.
        // Its first argument is the issue count taken from resources.
        this.latestIssuesLoader = new LatestIssuesLoader(resourcesManager.getInteger(R.integer.publications_latest_issues_count), 0, 2);
        this.feedConfig = AppServices.get().getAppConfig().getOemBuildParams().getPublicationDetailsSupplementsSort();
        this.isSingleTitle = true;
        Section firstSection = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // A missing first section gives null, which is not Type.All, so isAllSection is false.
        this.isAllSection = (firstSection == null ? null : firstSection.getType()) == Type.All;
        this.feedFetcher = new te.RssFeedLoader(resourcesManager);
        this.rssFeed = new MutableLiveData<>();
        this.events = new MutableLiveData<>();
        this.multipleTitles = new MutableLiveData<>();
        this.count = new MutableLiveData<>();
        // Not reopened until the publications panel has been closed; PublicationDataCallable
        // updates both for each load.
        this.reopening = false;
        this.reopeningWithoutFeed = false;
    }

    @Override
    public void onCleared() {
        // Each owned loader has its subscriptions or requests released along with the shared
        // containers. The two lazily created loaders are null-checked because they exist only
        // after handleIssuesResult has built them.
        this.disposables.clear();
        te.RssFeedLoader rssFeedLoader = this.feedFetcher;
        rssFeedLoader.disposables.clear();
        rssFeedLoader.requests.cancelAll();
        this.requestQueue.clear();
        this.latestIssuesLoader.clear();
        q7.CidLoader loader = this.cidLoader;
        if (loader != null) {
            loader.subscriptions.clear();
            loader.issueSubscriptions.clear();
        }
        if (this.feedLoader != null) {
            this.feedLoader.disposables.clear();
        }
        subscriptions.clear();
    }

    public final NewspaperFilter createFilter(Service service) {
        NewspaperFilter.SortOrder sortOrder;
        String title = this.resources.getString(R.string.newspaper_details_label);
        // An empty label falls back to the placeholder string.
        if (title.length() == 0) {
            title = this.resources.getString(R.string.newspaper_details_label_placeholder);
        }
        Section firstSection = CollectionsKt.firstOrNull(PubHubConfiguration.Companion.getOem_home().getItems());
        // A missing first section, or a cid filter other than CidFilter.All, sets both restriction
        // flags below to true.
        boolean allCids = (firstSection == null ? null : firstSection.getCidFilter()) instanceof CidFilter.All;
        NewspaperFilter newspaperFilter;
        // Single-title mode takes precedence over favoritesOnly, which takes precedence over All.
        // In favorites mode the sort is Order only when the feed API is None, and Date otherwise.
        if (this.isSingleTitle) {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates);
            newspaperFilter.setSortOrder(NewspaperFilter.SortOrder.Date);
        } else if (this.favoritesOnly) {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            switch (this.appConfig.getOemBuildParams().getNewsFeedApi()) {
                case None:
                    sortOrder = NewspaperFilter.SortOrder.Order;
                    break;
                default:
                    sortOrder = NewspaperFilter.SortOrder.Date;
                    break;
            }
            newspaperFilter.setSortOrder(sortOrder);
        } else {
            newspaperFilter = new NewspaperFilter(NewspaperFilter.Mode.All);
            newspaperFilter.setSortOrder(NewspaperFilter.SortOrder.Order);
        }
        newspaperFilter.setService(service);
        newspaperFilter.setTitle(title);
        newspaperFilter.setAccount(service.getAccount());
        newspaperFilter.restrictedBySection = !allCids;
        newspaperFilter.restrictedByCid = !allCids;
        return newspaperFilter;
    }

    public final boolean isFeedEnabled() {
        return AppServices.get().getAppConfig().getFeatureFlags().isNewsfeedEnabled();
    }

    public final void loadRssFeed() {
        // Only the PublicationsRSSFeed API uses this path, and other feed types leave rssFeed
        // untouched.
        if (getFeedType() != AppConfig.NewsFeedApi.PublicationsRSSFeed) {
            return;
        }
        // rssFeed is marked loading before the service check, so with no current service it keeps
        // the loading value.
        ea.LiveDataUtils.postLoading(this.rssFeed);
        te.RssFeedLoader rssFeedLoader = this.feedFetcher;
        final class FeedCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(resource, "it");
                PublicationViewModel.this.rssFeed.postValue(resource);
                return Unit.INSTANCE;
            }

            public FeedCallback() {
                super(1);
            }
        }
        FeedCallback callback = new FeedCallback();
        Objects.requireNonNull(rssFeedLoader);
        Intrinsics.checkNotNullParameter(callback, "completion");
        Service service = z.ServiceProvider.current();
        if (service == null) {
            return;
        }
        // The fetch subscription joins the loader's own disposables, which onCleared clears
        // together with its pending requests.
        rssFeedLoader.disposables.add(rssFeedLoader.fetch(service).subscribe(new te.RssFeedConsumer(callback, rssFeedLoader)));
    }

    public final void loadFeed() {
        Service service = z.ServiceProvider.current();
        if (service == null) {
            return;
        }
        NewspaperFilter filter = createFilter(service);
        final class IssuesCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(resource, "it");
                // filter is captured, so a result arriving later is processed with the same filter
                // the request used.
                PublicationViewModel.this.handleIssuesResult(resource, filter);
                return Unit.INSTANCE;
            }

            public IssuesCallback() {
                super(1);
            }
        }
        // A non-null return is handled immediately. A null return leaves handling to
        // IssuesCallback.
        Resource<List<Newspaper>> cached = this.requestQueue.load(filter, new IssuesCallback());
        if (cached == null) {
            return;
        }
        handleIssuesResult(cached, filter);
    }

    public final AppConfig.NewsFeedApi getFeedType() {
        return AppServices.get().getAppConfig().getOemBuildParams().getNewsFeedApi();
    }

    public final void reload() {
        // Clearing the queue before loadFeed means the new load does not reuse what the queue
        // held. The details event is sent after the load has started.
        this.requestQueue.clear();
        loadFeed();
        showDetailsState();
    }

    /**
     * Synchronized because per-title results come through separate callbacks, and each call edits
     * the shared latestIssues map in place.
     */
    public final synchronized void handleNewspapersResult(Resource<List<Newspaper>> resource, Pair<Service, String> pair) {
        Service service = AppServices.get().getServiceManager().getCurrentService();
        // Results for a service that is no longer active are ignored
        if (!Intrinsics.areEqual(pair.getFirst(), service)) {
            return;
        }
        // An error result sets an error with an empty message. The loaded check below cannot match
        // an error, so the merge never runs for it.
        if (resource instanceof Resource.ErrorResource) {
            this.issuesState.setValue(new Resource.ErrorResource("", true, null, false));
        }
        if (resource instanceof Resource.LoadedResource) {
            PublicationData data = Resource.getDataOrNull(this.issuesState.getValue());
            if (data == null) {
                this.issuesState.setValue(new Resource.ErrorResource("", true, null, false));
                return;
            }
            // The map belongs to the stored data and is changed in place, so lists for earlier
            // titles build up across calls.
            Map latestIssues = data.latestIssues;
            Object cid = pair.getSecond();
            Iterable loaded = (Iterable) ((Resource.LoadedResource) resource).data;
            Collection newspapers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loaded, 10));
            for (Newspaper newspaper : (Iterable<Newspaper>) loaded) {
                newspapers.add(new HubItem.Newspaper(newspaper, false, false, false, false));
            }
            latestIssues.put(cid, newspapers);
            // Publish only once every title has its latest issues
            boolean allLoaded = true;
            for (HubItem.Newspaper item : data.newspapers) {
                String itemCid = item.getNewspaper().cid;
                Intrinsics.checkNotNullExpressionValue(itemCid, "item.newspaper.cid");
                // For example, with titles a and b and only a's list stored, get(b) is null and
                // the method returns. The later call that stores b's list publishes the data.
                if (data.latestIssues.get(itemCid) == null) {
                    allLoaded = false;
                }
            }
            if (!allLoaded) {
                return;
            }
            this.issuesState.setValue(new Resource.LoadedResource(data, false));
        }
    }

    public final void updateHub(Resource<List<Newspaper>> resource) {
        Resource<PublicationData> current = this.issuesState.getValue();
        PublicationData data;
        if (current == null) {
            data = null;
        } else {
            data = current.getData();
        }
        // When the result has no newspapers, the stored data is attached to the new resource
        // unchanged.
        Iterable newspapers = resource.getData();
        if (newspapers != null) {
            List<HubItem.Newspaper> currentNewspapers;
            int size;
            if (data != null && (currentNewspapers = data.newspapers) != null) {
                size = currentNewspapers.size();
            } else {
                size = 0;
            }
            // Counts titles in the stored data, not in the result. The item flag is true when that
            // count is above one or single-title mode is off.
            boolean multipleTitles = size > 1;
            if (data != null) {
                // Drop duplicate titles, unless that would leave a single one
                if (AppServices.get().getAppConfig().getOnboardingSettings().isOnboardingSupported()) {
                    HashSet hashSet = new HashSet<>();
                    ArrayList uniqueNewspapers = new ArrayList<>();
                    for (Object obj : newspapers) {
                        if (hashSet.add(((Newspaper) obj).cid)) {
                            uniqueNewspapers.add(obj);
                        }
                    }
                    // For example, cids a, a, b reduce to a, b and the reduced list is used. Cids
                    // a, a reduce to just a, so the original two entries are kept.
                    if (uniqueNewspapers.size() > 1) {
                        newspapers = uniqueNewspapers;
                    }
                }
                ArrayList<HubItem.Newspaper> issues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
                for (Newspaper newspaper : (Iterable<Newspaper>) newspapers) {
                    issues.add(new HubItem.Newspaper(newspaper, !this.isSingleTitle || multipleTitles, false, false, false));
                }
                data.issues = issues;
            }
        }
        // The incoming resource's state is republished carrying data, which is null when
        // issuesState held nothing.
        this.issuesState.setValue(resource.withData(data));
    }

    public final void showDetailsState() {
        this.events.setValue(new PublicationEvent.ShowDetails());
    }

    public final void handleIssuesResult(Resource<List<Newspaper>> resource, NewspaperFilter newspaperFilter) {
        boolean needsSetup;
        Unit unit;
        // Only a result carrying a title list goes on to build PublicationData. Otherwise unit
        // stays null and the state-only handling at the end runs.
        List<Newspaper> list = resource.getData();
        if (list == null) {
            unit = null;
        } else {
            Resource<PublicationData> current = this.issuesState.getValue();
            // Setup runs when nothing loaded is stored yet, or when the stored loaded data has an
            // empty newspapers list. Loaded data with titles, or with null data or a null list,
            // skips it.
            if (current == null || !current.isLoaded()) {
                needsSetup = true;
            } else {
                PublicationData data = current.getData();
                if (data == null || data.newspapers == null || !data.newspapers.isEmpty()) {
                    needsSetup = false;
                } else {
                    needsSetup = true;
                }
            }
            if (needsSetup) {
                this.multipleTitles.postValue(list.size() > 1);
                Newspaper first = CollectionsKt.firstOrNull(list);
                if (first != null) {
                    q7.CidLoader loader = this.cidLoader;
                    // The CidLoader is replaced only for a different first cid, so repeated
                    // results with the same lead title keep the existing loader.
                    if (loader == null || !Intrinsics.areEqual(loader.cid, first.cid)) {
                        String cid = first.cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
                        this.cidLoader = new q7.CidLoader(cid, this.latestIssuesLoader);
                    }
                }
                // The feedLoader null check limits this setup to one run per view model, even when
                // setup is needed again.
                if (getFeedType() != AppConfig.NewsFeedApi.PublicationsRSSFeed && getFeedType() != AppConfig.NewsFeedApi.None && this.feedLoader == null) {
                    oe.LatestIssuesFeedLoader latestFeedLoader = new oe.LatestIssuesFeedLoader(this.resources);
                    Objects.requireNonNull(StringCompanionObject.INSTANCE);
                    latestFeedLoader.setup("", null, null);
                    Service service = AppServices.get().getServiceManager().getCurrentService();
                    if (service != null) {
                        // The subscription has no handlers, and its disposable is kept by the
                        // loader so onCleared can clear it.
                        Disposable disposable = latestFeedLoader.fetchLatestIssues(service, null).subscribe();
                        latestFeedLoader.disposables.add(disposable);
                    }
                    latestFeedLoader.updates.observeForever(new je.FeedUpdateConsumer(this));
                    this.feedLoader = latestFeedLoader;
                }
            }
            CompositeDisposable compositeDisposable = subscriptions;
            rb.PublicationDataCallable callable = new rb.PublicationDataCallable(this, list, newspaperFilter);
            // PublicationData is built on the computation scheduler and delivered on the main
            // thread to kind 7, because LiveData.setValue must be called on the main thread.
            compositeDisposable.add(Single.fromCallable(callable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PublicationEventConsumer(this, 7), Functions.ON_ERROR_MISSING));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            // Without a list, a loading result keeps the stored data through toLoading, and an
            // error replaces it with an empty-message error. Any other state leaves issuesState
            // unchanged.
            if (resource instanceof Resource.LoadingResource) {
                MutableLiveData<Resource<PublicationData>> issues = this.issuesState;
                issues.setValue(Resource.toLoading(issues.getValue()));
            } else if (resource instanceof Resource.ErrorResource) {
                this.issuesState.setValue(new Resource.ErrorResource("", true, null, false));
            }
        }
    }
}

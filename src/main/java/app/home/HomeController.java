/*
 * onCreateView builds a PublicationViewModel scoped to this controller's ViewModelStore, a HubFeed
 * over it for the current service, and a HomeAdapter that reads from that HubFeed. View-model
 * LiveData reaches the screen through HomeObserver instances keyed 0 to 4. Bus events are
 * forwarded by HomeSubscriptions or handled by HomeUpdateConsumer, and all of them are held in one
 * CompositeDisposable that onDestroyView clears. The click handlers open publication details or
 * settings, or push the local store controller.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;
import com.google.android.material.appbar.AppBarLayout;

import app.bus.EventBus;
import app.events.UpdateEvent;
import app.home.adapter.HomeAdapter;
import app.navigation.Destinations;
import app.payment.BaseController;
import app.payment.ControllerLifecycleOwner;
import app.publications.feed.IssuesResultMapper;
import app.publications.feed.PublicationViewModel;
import app.util.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import ph.DetailsRequestedEvent;
import td.PublicationData;
import xa.Resource;
import xa.ResourcesManager;
import z.ServiceProvider;
import zb.CatalogChangedEvent;
import zb.ConnectionChangedEvent;
import zb.FavoritesChangedEvent;
import zb.IssuesResetEvent;
import zb.LibraryChangedEvent;
import zb.PurchaseEvent;

/**
 * The Home tab: the current service's publications hub, with a title that shrinks as the app bar
 * collapses, a placeholder that asks to choose publications while there are none, and a loading
 * status with retry. Bus events about the catalog, favourites, library, purchases and connection
 * reach the view model; content updates refresh the list.
 */
public class HomeController extends BaseController {
    /**
     * Null between onDestroyView and the next onCreateView, so callbacks that can outlive the view
     * must check it, as onContentUpdated does.
     */
    public HomeAdapter adapter;
    /**
     * Set in onCreateView; onAttach reads it, which works because Conductor creates the view
     * before attaching it.
     */
    public PublicationViewModel viewModel;
    public HubFeed hubFeed;
    public ViewGroup placeholderContainer;
    public LoadingStatusView loadingStatusView;
    /**
     * Pixel sizes from DisplayUtils.spToPx, recomputed each time the view is created.
     */
    public float expandedTitleSize;
    public float collapsedTitleSize;
    /**
     * True when the router's back stack holds more than one entry. For example, a HomeController
     * pushed from a feed section sits on a stack of at least two, so its back button shows, while
     * the root tab hides it.
     */
    public boolean translateTitle;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomeController() {
        super();
    }

    public HomeController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Runs on every attach, including when a pushed screen is popped and this controller shows
        // again.
        getPageController().selectDestination(this, Destinations.Destination.HOME);
        // Back from the publications picker: its selections now reload the hub.
        if (viewModel.state == PublicationViewModel.PanelState.Opened) {
            viewModel.state = PublicationViewModel.PanelState.Closed;
        }
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.home_controller, container, false);
        Context context = view.getContext();
        // The factory runs only when the store has no PublicationViewModel yet, so a recreated
        // view gets the same instance. The ResourcesManager gets the application context, not the
        // view's.
        viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PublicationViewModel(new ResourcesManager(context.getApplicationContext()));
            }
        }).get(PublicationViewModel.class);
        // The service is read once for each view creation; HubFeed.reload loads nothing if it is
        // null.
        Service service = ServiceProvider.current();
        hubFeed = new HubFeed(viewModel, service);

        // App bar: the title shrinks from the expanded to the collapsed size as it collapses.
        AppBarLayout appBar = view.findViewById(R.id.appbar);
        expandedTitleSize = DisplayUtils.spToPx(28);
        collapsedTitleSize = DisplayUtils.spToPx(20);
        ((TextView) view.findViewById(R.id.toolbar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, expandedTitleSize);
        View back = view.findViewById(R.id.home_back);
        translateTitle = getRouter().getBackstackSize() > 1;
        back.setVisibility(translateTitle ? View.VISIBLE : View.GONE);
        // HomeClickListener kinds used here are 3 for back, 0 for the toolbar action, 2 for
        // editing publications, and 1 for the loading retry below.
        back.setOnClickListener(new HomeClickListener(this, 3));
        // The offset listener gets this controller and 56dp converted to pixels.
        appBar.addOnOffsetChangedListener(new TitleOffsetListener(this, DisplayUtils.dpToPx(56)));
        view.findViewById(R.id.home_toolbar_action).setOnClickListener(new HomeClickListener(this, 0));
        view.findViewById(R.id.home_edit_publications).setOnClickListener(new HomeClickListener(this, 2));

        placeholderContainer = view.findViewById(R.id.home_placeholder);
        loadingStatusView = view.findViewById(R.id.home_loading_status);
        // Retry runs the kind-1 click first and then reloads the adapter's feed rows. adapter is
        // read when the button is clicked, and the button exists only as long as this view.
        loadingStatusView.getButton().setOnClickListener(v -> {
            new HomeClickListener(this, 1).onClick(v);
            adapter.feedRows.load();
        });

        // feedSource is assigned right after construction rather than passed to the constructor.
        adapter = new HomeAdapter(new HomeItemClickListener(this));
        adapter.feedSource = hubFeed;
        RecyclerView recyclerView = view.findViewById(R.id.home_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // LiveData delivers to observers registered with this owner only while the controller's
        // lifecycle is active.
        ControllerLifecycleOwner<HomeController> owner = new ControllerLifecycleOwner<>(this);
        // The placeholder is shown once the hub has loaded without any publication.
        LiveData<Resource<Boolean>> noPublications = Transformations.map(viewModel.issuesState, resource -> {
            // Loading and error states map to null, so HomeObserver 0 also receives null values.
            if (!(resource instanceof Resource.LoadedResource)) {
                return null;
            }
            PublicationData data = resource.getData();
            // For example, loaded data whose newspapers list is empty maps to
            // LoadedResource(true), while null data or a null list maps to false.
            return new Resource.LoadedResource<>(data != null && data.newspapers != null && data.newspapers.isEmpty());
        });
        noPublications.observe(owner, new HomeObserver(this, 0));
        // The same issuesState also goes through IssuesResultMapper to observer 1, so one load
        // updates both the placeholder and the list state.
        Transformations.map(viewModel.issuesState, new IssuesResultMapper(viewModel)).observe(owner, new HomeObserver(this, 1));
        viewModel.events.observe(owner, new HomeObserver(this, 2));
        viewModel.multipleTitles.observe(owner, new HomeObserver(this, 3));
        viewModel.count.observe(owner, new HomeObserver(this, 4));

        EventBus bus = EventBus.instance;
        // Each bus event type gets its own stream, moved to the main thread before
        // HomeSubscriptions forwards it to the view model under index 0 to 6; every subscription
        // is kept in disposables.
        HomeSubscriptions.subscribe(viewModel, 0, bus.listen(CatalogChangedEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 1, bus.listen(FavoritesChangedEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 2, bus.listen(LibraryChangedEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 3, bus.listen(PurchaseEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 4, bus.listen(IssuesResetEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 5, bus.listen(DetailsRequestedEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        HomeSubscriptions.subscribe(viewModel, 6, bus.listen(ConnectionChangedEvent.class).observeOn(AndroidSchedulers.mainThread()), disposables);
        // A connection change redraws every row; content updates go to onContentUpdated.
        disposables.add(bus.listen(ConnectionChangedEvent.class).map(event -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HomeUpdateConsumer(this, 0)));
        // Both HomeUpdateConsumer subscriptions observe on the main thread, so their calls into
        // this controller touch the adapter on the UI thread. ConnectionChangedEvent therefore has
        // two subscribers.
        disposables.add(bus.listen(UpdateEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeUpdateConsumer(this, 1)));

        // A view made again (back from a pushed screen) shows the data the view model kept.
        if (viewModel.issuesState.getValue() == null) {
            // issuesState is null only while this view model has never loaded, for example on the
            // tab's first creation; reload then also fetches the RSS feed.
            hubFeed.reload();
        }
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so the next onCreateView
        // can add its subscriptions to the same instance.
        disposables.clear();
        // Only view-bound references are dropped; viewModel and hubFeed survive for the next view.
        adapter = null;
        placeholderContainer = null;
        loadingStatusView = null;
        super.onDestroyView(view);
    }

    public void onFeedItemClick(View view) {
        // Only rows tagged with a HubItem.Newspaper respond; any other tag, or no tag, is ignored.
        Object tag = view.getTag();
        if (tag instanceof HubItem.Newspaper) {
            // Details open on the dialog router with the newspaper's cid and a null last argument.
            getPageController().showPublicationDetails(getDialogRouter(), ((HubItem.Newspaper) tag).getNewspaper().cid, null);
        }
    }

    /**
     * The event value is ignored; after onDestroyView the null adapter makes this a no-op.
     */
    public void onContentUpdated(Object value) {
        if (adapter != null) {
            adapter.refresh(true);
        }
    }

    public void onToolbarActionClick(View view) {
        getPageController().openSettings(getRouter(), 1);
    }

    public void openPublicationsPicker(boolean animated) {
        // The class comes from the destinations configuration; when none is configured, nothing is
        // pushed.
        Class localStoreClass = getPageController().destinations.getLocalStoreClass();
        if (localStoreClass == null) {
            return;
        }
        Router router = getRouter();
        try {
            // The class must have a public no-argument constructor and be a BaseController.
            RouterTransaction transaction = RouterTransaction.with((BaseController) localStoreClass.newInstance());
            // Only the animated case sets change handlers, using the same horizontal slide for
            // push and pop; otherwise the router's defaults apply.
            if (animated) {
                transaction = transaction.pushChangeHandler(new HorizontalChangeHandler()).popChangeHandler(new HorizontalChangeHandler());
            }
            router.pushController(transaction);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is only logged, and the picker stays closed.
            e.printStackTrace();
        }
    }
}

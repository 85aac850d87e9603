/*
 * Shows the hub's list of categories and titles, kept in a PublicationsViewModel that survives
 * view recreation. Both of its data streams and the search results call show(). show() merges them
 * into one list of filters for FilterAdapter and one section of HubItems for the section adapter.
 * A text search replaces the merged list with the titles found. The hosting parent must implement
 * FilterAdapter.FilterListener, since every row opens through it. Loading needs a current service:
 * without one, load() does nothing.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.search.SearchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppServices;
import app.errors.PublicationsPresenter;
import app.errors.PublicationsSection;
import app.errors.PublicationsViewModel;
import app.filters.Category;
import app.mylibrary.ActionDispatcher;
import app.payment.BaseController;
import app.payment.ControllerLifecycleOwner;
import app.publications.ui.PublicationsSectionAdapter;
import app.status.ScreenTracker;
import dd.PublicationsSorting;
import gg.PublicationsSearchViewModel;
import kotlin.Unit;
import xa.Resource;
import xa.ResourcesManager;
import z.ServiceProvider;

/**
 * The root of a hub's child stack: the catalog categories and the titles of the current service,
 * each opening through the hosting hub (its FilterListener); the first row opens all publications.
 * Pull to refresh loads them again; a text in the search field lists the titles found instead.
 * Above, the same entries in one section row, whose header opens all publications.
 */
public class PublicationsHubController extends BaseController implements PublicationsSectionAdapter.SectionListener {
    public PublicationsViewModel publicationsViewModel;
    public FilterAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LoadingStatusView loadingStatusView;
    public PublicationsPresenter presenter;
    public PublicationsSectionAdapter sectionAdapter;
    public final PublicationsSearchViewModel searchViewModel = new PublicationsSearchViewModel();

    public PublicationsHubController() {
        super();
    }

    public PublicationsHubController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.publications_hub, container, false);
        ResourcesManager strings = new ResourcesManager(view.getContext().getApplicationContext());
        // A custom factory supplies the string resources PublicationsViewModel needs; the store
        // keeps one instance per controller across view recreation.
        publicationsViewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PublicationsViewModel(strings);
            }
        }).get(PublicationsViewModel.class);

        // Missing args flag means the catalog title.
        boolean isHome = getArgs().getBoolean("IS_HOME", false);
        ((TextView) view.findViewById(R.id.hub_title)).setText(isHome ? R.string.navigation_home : R.string.catalog_title);

        NewspaperFilter allFilter = new NewspaperFilter(NewspaperFilter.Mode.All);
        allFilter.setTitle(strings.getString(R.string.hub_all_publications));
        allFilter.setService(ServiceProvider.current());
        // The cast throws unless the parent controller implements FilterListener.
        adapter = new FilterAdapter(allFilter, (FilterAdapter.FilterListener) getParentController());
        RecyclerView list = view.findViewById(R.id.hub_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.hub_refresh);
        // Pull to refresh is handled by an ActionDispatcher built on this controller.
        refreshLayout.setOnRefreshListener(new ActionDispatcher(this));
        // The view model calls this when a refresh ends, to stop the spinner.
        publicationsViewModel.onRefreshed = () -> {
            refreshLayout.setRefreshing(false);
            return Unit.INSTANCE;
        };
        loadingStatusView = view.findViewById(R.id.hub_loading_status);
        // The status view's button loads again for the current service.
        loadingStatusView.getButton().setOnClickListener(v -> load());

        ControllerLifecycleOwner<BaseController> owner = new ControllerLifecycleOwner<>(this);
        // One section, keyed by the All mode's name and titled with allFilter's title, laid out as
        // a row; show() always fills section 0.
        presenter = new PublicationsPresenter(List.of(NewspaperFilter.Mode.All.name()), List.of(allFilter.title),
                new PublicationsPresenter.ViewOptions(), new PublicationsPresenter.Settings(new PublicationsPresenter.Publications(PublicationsPresenter.Layout.Row)));
        RecyclerView sections = view.findViewById(R.id.hub_sections);
        sections.setLayoutManager(new LinearLayoutManager(view.getContext()));
        sectionAdapter = new PublicationsSectionAdapter(presenter, owner, this);
        sections.setAdapter(sectionAdapter);
        // Any change to the search result rebuilds the lists through show().
        searchViewModel.searchResult.observe(owner, resource -> show());
        ActionDispatcher search = new ActionDispatcher(searchViewModel);
        TextViewKt.doAfterTextChanged(view.findViewById(R.id.hub_search), text -> {
            // Every edit searches the trimmed text, sorted by relevance.
            search.accept(new PublicationsSearchQuery(text.toString().trim(), PublicationsSorting.Mode.Relevance));
            return Unit.INSTANCE;
        });
        // The non-contextual (article) search, under the title search.
        if (AppServices.get().getAppConfig().getCatalogSettings().getNonContextualSearchEnabled()) {
            ((ViewGroup) view).addView(new SearchView(view.getContext()), 2);
        }
        publicationsViewModel.primaryData.observe(owner, resource -> show());
        publicationsViewModel.secondaryData.observe(owner, resource -> show());
        // Loads only when there is no data yet, so a recreated view reuses what the view model
        // already holds.
        if (publicationsViewModel.primaryData.getValue() == null) {
            load();
        }
        return view;
    }

    private void load() {
        Service service = ServiceProvider.current();
        // Without a current service nothing is requested and the status view is left as it is.
        if (service != null) {
            publicationsViewModel.load(service);
        }
    }

    @SuppressWarnings("unchecked")
    private void show() {
        Resource titles = publicationsViewModel.primaryData.getValue();
        Resource categories = publicationsViewModel.secondaryData.getValue();
        List<NewspaperFilter> filters = new ArrayList<>();
        Resource found = searchViewModel.searchResult.getValue();
        // While a text is searched, the titles found stand in place of the categories and titles.
        if (searchViewModel.filter.searchText != null) {
            for (Newspaper newspaper : found.getData() == null ? new ArrayList<Newspaper>() : (List<Newspaper>) found.getData()) {
                NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
                filter.setTitle(newspaper.name);
                filter.cid = newspaper.cid;
                filters.add(filter);
            }
            // The search result then also drives the loading status in place of the titles.
            titles = found;
        } else {
            // Otherwise categories come first, then titles; a missing or unloaded resource adds
            // nothing.
            if (categories != null && categories.getData() != null) {
                filters.addAll((List<NewspaperFilter>) categories.getData());
            }
            if (titles != null && titles.getData() != null) {
                filters.addAll((List<NewspaperFilter>) titles.getData());
            }
        }
        adapter.setFilters(filters);
        List<HubItem> items = new ArrayList<>();
        for (NewspaperFilter filter : filters) {
            // A filter with a cid becomes a newspaper item, and one without becomes a category
            // item built from its first category.
            items.add(filter.cid != null ? new HubItem.Newspaper(new Newspaper(filter.cid, filter.title, null), true, false, false, false)
                    : new HubItem.Category(new Category(filter.categories.get(0), filter.title)));
        }
        // The section's value is replaced and its row redrawn, so both lists show the same
        // entries.
        presenter.getSectionData().get(0).setValue(new Resource.LoadedResource<>(new PublicationsSection(NewspaperFilter.Mode.All.name(), items)));
        sectionAdapter.notifyItemChanged(0);
        // The status follows the titles, or the search result while a text is searched; with
        // neither, it is left untouched.
        if (titles != null) {
            ScreenTracker.update(titles, loadingStatusView, null);
        }
    }

    @Override
    public void onSectionSelected(String sectionType, String displayName) {
        // Whatever section is chosen, it opens the all-publications page through the hub's
        // listener.
        adapter.listener.openFilterPage(adapter.allFilter, getView());
    }
}

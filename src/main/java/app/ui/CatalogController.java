/*
 * Builds a catalog page that lists titles as text rows and opens a tapped one as a catalog item
 * through ClickHandler. The field filter drives every load: load() copies it into searchViewModel
 * and asks for the default listing, and text typed in the search field runs a search on the same
 * view model. Its results observer refills titles and the list, updates the loading status and,
 * for a failed text search, puts an error screen on a child router. A type change from the toolbar
 * reloads this page through viewModel's loader. Choosing a category, country or language pushes a
 * new, narrowed catalog page through open(). Search history is recorded and reloaded through
 * HistoryRequests off the main thread.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.HistoryRequests;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.FilterPopup;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.click.ClickHandler;
import app.errors.CatalogSearchErrorController;
import app.filters.Country;
import app.filters.Language;
import app.history.HistoryAdapter;
import app.mylibrary.ActionDispatcher;
import app.payment.ControllerLifecycleOwner;
import app.publications.ui.BookCategoriesPanel;
import app.publications.ui.DispatchClickListener;
import app.publications.ui.LanguagesPanel;
import app.publications.ui.CountriesPanel;
import app.status.ScreenTracker;
import app.util.DisplayUtils;
import controllers.CatalogItemsController;
import gg.CatalogSearchViewModel;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import server.ServerConfig;
import xa.Resource;

/**
 * A catalog page of a hub: the titles a filter selects (its categories, regions and item type),
 * from GET catalog/newspapers, or those the text in its search field finds. A title opens as a
 * catalog item.
 */
public class CatalogController extends CatalogItemsController implements HubScreen {
    /**
     * Null when the page is built through the no-argument or Bundle constructors; then load() does
     * nothing and neither the type toolbar nor the filter panels are set up. The loader set in
     * onCreateView replaces it on each type change.
     */
    public NewspaperFilter filter;
    /**
     * Backing list of the adapter, read by position; it changes only in the results observer,
     * which clears it, refills it and then calls notifyDataSetChanged.
     */
    private final List<Newspaper> titles = new ArrayList<>();
    /**
     * Holds the filter shown and the loader set in onCreateView; the type toolbar calls its
     * reload, which runs that loader.
     */
    public final CatalogViewModel viewModel = new CatalogViewModel();
    /**
     * Serves both the filter's listing (loadDefault) and the text searches; its results are the
     * only source of titles.
     */
    public final CatalogSearchViewModel searchViewModel = new CatalogSearchViewModel();

    public CatalogController() {
        super(null);
    }

    public CatalogController(@Nullable Bundle args) {
        super(args);
    }

    /**
     * The filter is kept only in this field, not in the args Bundle passed to super.
     */
    public CatalogController(NewspaperFilter filter) {
        super(null);
        this.filter = filter;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.catalog_controller, container, false);
        Context context = view.getContext();
        TextView title = view.findViewById(R.id.toolbar_title);
        // Falls back to the catalog_title string when there is no filter or its title is empty, so
        // a typed filter titled "Book" shows "Book".
        title.setText(filter == null || TextUtils.isEmpty(filter.title) ? context.getString(R.string.catalog_title) : filter.title);
        // 56 dp is converted to pixels for the current density, e.g. 112 px at density 2.0.
        new ToolbarTitleController(title, DisplayUtils.dpToPx(56)).attach(view.findViewById(R.id.appbar));

        RecyclerView list = view.findViewById(R.id.catalog_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code, so no row layout is inflated.
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A fresh CatalogItem is built on each bind from the title's cid and the page
                // filter's current type, so after a toolbar type change a tap opens the item as
                // the new type.
                Newspaper newspaper = titles.get(position);
                CatalogItem item = new CatalogItem();
                item.id = newspaper.cid;
                item.type = filter.type;
                ((TextView) holder.itemView).setText(newspaper.name);
                holder.itemView.setOnClickListener(new ClickHandler(CatalogController.this, item));
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });

        LoadingStatusView status = view.findViewById(R.id.catalog_loading_status);
        // Child router inside the search-error container, shared by every result the observer
        // receives.
        Router errors = getChildRouter(view.findViewById(R.id.catalog_search_error));
        searchViewModel.results.observe(new ControllerLifecycleOwner<>(this), resource -> {
            // Cleared before refilling so a result with no data empties the list instead of
            // keeping the previous titles.
            titles.clear();
            if (resource.getData() != null) {
                titles.addAll(resource.getData());
            }
            list.getAdapter().notifyDataSetChanged();
            ScreenTracker.update(resource, status, null);
            // Emptied on every result, so an earlier error screen never stays over newer results.
            errors.setBackstack(new ArrayList<>(), null);
            // A failed search with a text shows its error screen in place of the status.
            if (resource.isError() && searchViewModel.filter.searchText != null) {
                status.hide();
                errors.setRoot(RouterTransaction.with(CatalogSearchErrorController.create(
                        String.valueOf(((Resource.ErrorResource) resource).getMessage()), searchViewModel)));
            }
        });
        // Seeds the view model's state with the starting filter before any toolbar change can
        // replace it.
        viewModel.state.filter.current = filter;
        // A type chosen in the toolbar becomes the page filter, then the page loads again for it.
        viewModel.loader = current -> {
            filter = current;
            load();
        };
        status.getButton().setOnClickListener(new ViewClickListener(this));
        EditText search = view.findViewById(R.id.catalog_search);
        // Each new text is a query of the catalog search; an empty one lists the filter's titles.
        TextViewKt.doAfterTextChanged(search, text -> {
            // The text is trimmed, so "  news " and "news" are the same query.
            new ActionDispatcher(searchViewModel).accept(text.toString().trim());
            return Unit.INSTANCE;
        });
        view.findViewById(R.id.catalog_search_clear).setOnClickListener(
                new DispatchClickListener((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE), search));
        // The latest searches: a tap searches one again; the search key records one.
        HistoryAdapter history = new HistoryAdapter();
        // Setting the field's text fires the text-change callback above, so a tapped history entry
        // runs its search.
        history.listener = search::setText;
        ((RecyclerView) view.findViewById(R.id.catalog_history)).setAdapter(history);
        // An empty query records nothing and only loads the history list.
        showHistory(history, "");
        // Each editor action records the trimmed text and refreshes the list; returning false
        // leaves the action to the field's default handling.
        search.setOnEditorActionListener((field, action, event) -> {
            showHistory(history, field.getText().toString().trim());
            return false;
        });
        // The page's filter narrowed to each item type, one toolbar button each.
        if (filter != null) {
            // One filter per item type, each a clone of the page filter with that type set; its
            // title is the enum constant's name, e.g. Book.
            List<NewspaperFilter> types = new ArrayList<>();
            for (CatalogItem.Type type : CatalogItem.Type.values()) {
                NewspaperFilter typed = filter.clone();
                typed.type = type;
                typed.title = type.name();
                types.add(typed);
            }
            PublicationsToolbar toolbar = view.findViewById(R.id.catalog_types);
            toolbar.setFilters(types);
            // A tapped type button calls reload, which stores the filter and runs the loader set
            // above.
            toolbar.setListener(viewModel::reload);
            FilterPopup filters = view.findViewById(R.id.catalog_filters);
            BookCategoriesPanel books = new BookCategoriesPanel(context, null);
            CountriesPanel countries = new CountriesPanel(context, null);
            LanguagesPanel languages = new LanguagesPanel(context, null);
            // A book category switches the narrowed copy to the Book type and uses the category id
            // as its subType.
            books.listener = (item, current) -> open(current, narrowed -> {
                narrowed.type = CatalogItem.Type.Book;
                narrowed.subType = item.id;
            });
            countries.listener = (item, current) -> open(current, narrowed -> narrowed.regions.add(item.id));
            languages.listener = (item, current) -> open(current, narrowed -> narrowed.language = item.id);
            // The three lists are requested independently; each panel binds when its own response
            // arrives, and a failed request is only printed, leaving that panel unbound.
            fetch("catalog/bookcategories", BookCategory[].class, books::bind);
            fetch("catalog/countries", Country[].class, countries::bind);
            fetch("catalog/languages", Language[].class, languages::bind);
            filters.panel.addView(books);
            filters.panel.addView(countries);
            filters.panel.addView(languages);
            // The panels get the page's filter at the moment the popup opens, so narrowing starts
            // from the type last chosen in the toolbar.
            view.findViewById(R.id.catalog_filter).setOnClickListener(v -> {
                books.filter = countries.filter = languages.filter = filter;
                filters.setShowPopup(true);
            });
        }
        // First load for the starting filter; nothing happens when the page has no filter.
        load();
        return view;
    }

    /**
     * A non-empty query is added before the list is reloaded, so it already appears in the
     * returned entries; both run on the io scheduler and the items are set on the main thread.
     */
    private void showHistory(HistoryAdapter history, String query) {
        Completable.fromAction(() -> {
            if (!query.isEmpty()) {
                HistoryRequests.add(query);
            }
        }).andThen(HistoryRequests.load(4)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(history::setItems, Throwable::printStackTrace);
    }

    /**
     * Narrows a clone, so the filter passed in is not changed by the narrowing step, and shows the
     * result as a new catalog page on this controller's router.
     */
    private void open(NewspaperFilter current, Consumer<NewspaperFilter> narrow) {
        NewspaperFilter narrowed = current.clone();
        narrow.accept(narrowed);
        getPageController().showCatalog(getRouter(), narrowed, false, true);
    }

    /**
     * GETs the path from the default server and parses the body with Gson as an array of the given
     * type; List.of throws on a null array or a null element, and that error only reaches
     * printStackTrace.
     */
    private <T> void fetch(String path, Class<T[]> type, Consumer<List<T>> panel) {
        new ApiRequest(ServerConfig.getDefault(), path).get().map(json -> List.of(new Gson().fromJson(json, type)))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(panel::accept, Throwable::printStackTrace);
    }

    /**
     * Does nothing without a filter; otherwise the search view model takes the filter and loads
     * its default listing.
     */
    private void load() {
        if (filter != null) {
            searchViewModel.filter = filter;
            searchViewModel.loadDefault();
        }
    }
}

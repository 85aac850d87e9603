/*
 * Loads two lists of NewspaperFilter for a service: titles into primaryData and categories into
 * secondaryData. load marks both as loading, then fills each on its own when its request finishes,
 * passing failures to ErrorConsumer kinds 0 and 1. refresh repeats both requests only after load
 * has stored a service and set both values; its failures go to kinds 2 and 3. The title refresh
 * turns an error into the current primary value, so its subscriber still gets a result together
 * with the onRefreshed callback taken when refresh was called.
 */
package app.errors;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.mylibrary.ActionDispatcher;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import server.ServerConfig;
import xa.Resource;
import xa.ResourcesManager;

/**
 * The publications hub's content for a service: the titles (primary, GET catalog/newspapers with
 * mode All) and the catalog categories (secondary, GET catalog/categories (service), a JSON array
 * [{"id", "name"}]), each turned into the NewspaperFilter that opens it. A refresh runs onRefreshed once its titles are in.
 */
public class PublicationsViewModel extends ContentViewModel {
    /**
     * The service from the last load; refresh reuses it and returns early while it is null.
     */
    public Service service;
    /**
     * Read each time refresh runs, so changing it affects only refreshes started afterwards.
     */
    public Function0<Unit> onRefreshed;

    public PublicationsViewModel(ResourcesManager strings) {
        super(strings);
    }

    public void load(Service service) {
        this.service = service;
        // Loading values are set before the requests so observers see the wait, and so the
        // non-null checks in refresh pass once load has run.
        primaryData.setValue(new Resource.LoadingResource<>(null));
        secondaryData.setValue(new Resource.LoadingResource<>(null));
        subscriptions.add(titles(service).subscribe(list -> primaryData.setValue(new Resource.LoadedResource<>(list)), new ErrorConsumer(this, 0)));
        subscriptions.add(categories(service).subscribe(list -> secondaryData.setValue(new Resource.LoadedResource<>(list)), new ErrorConsumer(this, 1)));
    }

    public void refresh() {
        // Refresh before load does nothing: with no service or no value in either LiveData no
        // request is made.
        if (service == null || primaryData.getValue() == null || secondaryData.getValue() == null) {
            return;
        }
        // The current callback is copied into a Ref holder, and ActionDispatcher gets that holder,
        // not the field.
        Ref.ObjectRef<Function0<Unit>> onCompleteCallback = new Ref.ObjectRef<>();
        onCompleteCallback.element = onRefreshed;
        // On failure ErrorConsumer kind 2 runs first, then onErrorReturn swaps the error for the
        // current primary value, so the old data stays and the dispatcher still receives a result.
        subscriptions.add(titles(service).<Resource>map(Resource.LoadedResource::new)
                .doOnSuccess(primaryData::setValue)
                .doOnError(new ErrorConsumer(this, 2))
                .onErrorReturn(error -> primaryData.getValue())
                .subscribe(new ActionDispatcher(onCompleteCallback)));
        // Categories refresh independently; on failure this subscribe sets nothing and kind 3
        // handles the error.
        subscriptions.add(categories(service).subscribe(list -> secondaryData.setValue(new Resource.LoadedResource<>(list)), new ErrorConsumer(this, 3)));
    }

    private Single<List<NewspaperFilter>> titles(Service service) {
        return new ApiRequest(ServerConfig.getDefault(), "catalog/newspapers")
                .param("mode", NewspaperFilter.Mode.All.name())
                .param("service", service.getId())
                .get()
                .map(json -> {
                    // Each newspaper becomes an All-mode filter carrying the service, its name as
                    // title and its cid.
                    List<NewspaperFilter> filters = new ArrayList<>();
                    for (Newspaper newspaper : Newspaper.listFromJson(json)) {
                        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
                        filter.setService(service);
                        filter.setTitle(newspaper.name);
                        filter.cid = newspaper.cid;
                        filters.add(filter);
                    }
                    return filters;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<List<NewspaperFilter>> categories(Service service) {
        return new ApiRequest(ServerConfig.getDefault(), "catalog/categories")
                .param("service", service.getId())
                .get()
                .map(json -> {
                    List<NewspaperFilter> filters = new ArrayList<>();
                    // A reply that is not a JSON array gives an empty list rather than an error;
                    // each element is read as an object with string name and id fields.
                    if (json.isJsonArray()) {
                        for (JsonElement element : json.getAsJsonArray()) {
                            JsonObject category = element.getAsJsonObject();
                            NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
                            filter.setService(service);
                            filter.setTitle(category.get("name").getAsString());
                            // The category id goes into the filter's categories, so the filter
                            // selects that category.
                            filter.categories.add(category.get("id").getAsString());
                            filters.add(filter);
                        }
                    }
                    return filters;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

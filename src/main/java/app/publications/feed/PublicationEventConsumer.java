/*
 * Dispatches reactive callbacks to one PublicationViewModel, with the integer kind choosing how
 * each incoming object is treated. Catalog, favorites and library changes re-run loadFeed, and
 * purchases reload. An issues reset sets issuesState back to Idle, and a details request emits a
 * show-details event. Connection changes and selections reload depending on the panel state. Kind
 * 7 receives PublicationData built off the main thread and decides whether it can be published as
 * loaded at once or must first gather latest issues, per title or in one combined request, before
 * issuesState becomes loaded.
 */
package app.publications.feed;

import kotlin.Pair;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppServices;
import app.events.SelectionEvent;

import ph.DetailsRequestedEvent;

import td.PublicationData;

import xa.Resource;

import zb.CatalogChangedEvent;
import zb.ConnectionChangedEvent;
import zb.FavoritesChangedEvent;
import zb.IssuesResetEvent;
import zb.LibraryChangedEvent;
import zb.PurchaseEvent;

/** Routes bus events and loaded publication data to the view model; {@code kind} selects the handler. */
public final class PublicationEventConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Selects the handler in accept. Kinds 0 to 7 are listed there, and every other value falls to
     * the default branch, which expects a SelectionEvent.
     */
    public final int kind;
    /**
     * Every branch reads or writes this view model's fields and LiveData, so each consumer
     * instance is bound to one view model for its whole life.
     */
    public final PublicationViewModel owner;

    @Override
    public final void accept(Object obj) {
        Resource resource;
        boolean notLoaded = true;
        PublicationViewModel publicationViewModel = this.owner;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 ignore the event contents and only call loadFeed, which leaves the
                // request queue as it is. Kinds 3 and 6 call reload instead, which clears that
                // queue first.
                CatalogChangedEvent catalogChangedEvent = (CatalogChangedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadFeed();
                return;
            case 1:
                FavoritesChangedEvent favoritesChangedEvent = (FavoritesChangedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadFeed();
                return;
            case 2:
                LibraryChangedEvent libraryChangedEvent = (LibraryChangedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.loadFeed();
                return;
            case 3:
                PurchaseEvent purchaseEvent = (PurchaseEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.reload();
                return;
            case 4:
                IssuesResetEvent resetEvent = (IssuesResetEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                MutableLiveData<Resource<PublicationData>> issuesState = publicationViewModel.issuesState;
                // After the reset, issuesState holds Idle with no data until the next load stores
                // new data.
                resource = new Resource.Idle();
                issuesState.setValue(resource);
                return;
            case 5:
                DetailsRequestedEvent detailsEvent = (DetailsRequestedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                publicationViewModel.showDetailsState();
                return;
            case 6:
                ConnectionChangedEvent connectionEvent = (ConnectionChangedEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                PublicationViewModel.PanelState panelState = publicationViewModel.state;
                PublicationViewModel.PanelState opened = PublicationViewModel.PanelState.Opened;
                // A connection change does nothing while the panel is Opened. With state None or
                // Closed it triggers a full reload.
                if (panelState == opened) {
                    return;
                }
                publicationViewModel.reload();
                return;
            case 7:
                PublicationData publicationData = (PublicationData) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                // checkNotNull throws if reopening is null. The constructor starts it at false.
                Boolean reopening = publicationViewModel.reopening;
                Intrinsics.checkNotNull(reopening);
                List list = null;
                if (reopening) {
                    // The new data is stored in issuesState as a LoadingResource before the
                    // lookups below, which read it back through issuesState instead of using
                    // publicationData directly.
                    publicationViewModel.issuesState.setValue(new Resource.LoadingResource(publicationData, false));
                    Service service = AppServices.get().getServiceManager().getCurrentService();
                    if (service == null) {
                        return;
                    }
                    PublicationData currentData = Resource.getDataOrNull(publicationViewModel.issuesState.getValue());
                    if (currentData != null) {
                        list = currentData.newspapers;
                    }
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    // With no titles there is nothing to wait for, so the stored data is published
                    // as loaded at once. For example, an empty newspapers list skips the loop and
                    // ends as LoadedResource.
                    if (list.isEmpty()) {
                        PublicationData loadedData = Resource.getDataOrNull(publicationViewModel.issuesState.getValue());
                        if (loadedData != null) {
                            resource = new Resource.LoadedResource(loadedData, false);
                            publicationViewModel.issuesState.setValue(resource);
                            return;
                        }
                    }
                    // Latest issues are requested per title
                    for (HubItem.Newspaper newspaper : (List<HubItem.Newspaper>) list) {
                        String cid = newspaper.getNewspaper().cid;
                        Intrinsics.checkNotNullExpressionValue(cid, "item.newspaper.cid");
                        Pair<Service, String> pair = new Pair<>(service, cid);
                        // load takes a callback for results that come later, and a result it
                        // returns directly is handled here. An error result ends the method, so
                        // titles after it in the list are not requested in this pass. A loaded
                        // result goes to handleNewspapersResult and the loop continues.
                        Resource<List<Newspaper>> result = publicationViewModel.latestIssuesLoader.load(pair, new LatestIssuesCallback(publicationViewModel, pair));
                        if (result instanceof Resource.ErrorResource) {
                            publicationViewModel.handleNewspapersResult(result, pair);
                            return;
                        }
                        if (result instanceof Resource.LoadedResource) {
                            publicationViewModel.handleNewspapersResult(result, pair);
                        }
                    }
                    return;
                } else if (publicationData.newspapers.isEmpty()) {
                    publicationViewModel.issuesState.setValue(new Resource.LoadedResource(publicationData, false));
                    return;
                } else if (publicationViewModel.isAllSection) {
                    publicationViewModel.issuesState.setValue(new Resource.LoadedResource(publicationData, false));
                    return;
                } else {
                    // Other data is held as loading while one request covering all titles runs.
                    // The key joins every title into a single string.
                    publicationViewModel.issuesState.setValue(new Resource.LoadingResource(publicationData, false));
                    Service currentService = AppServices.get().getServiceManager().getCurrentService();
                    if (currentService != null) {
                        PublicationData data = Resource.getDataOrNull(publicationViewModel.issuesState.getValue());
                        if (data != null) {
                            list = data.newspapers;
                        }
                        // All titles are requested at once as a comma-separated cid list
                        String cids = CollectionsKt.joinToString(list == null ? CollectionsKt.emptyList() : list, ",", "", "", -1, "...", CidSelector.INSTANCE);
                        Pair<Service, String> combinedPair = new Pair<>(currentService, cids);
                        Resource<List<Newspaper>> combinedResult = publicationViewModel.latestIssuesLoader.load(combinedPair, new HubIssuesCallback(publicationViewModel));
                        // Only a synchronous loaded result updates the hub here. Other results are
                        // delivered later through HubIssuesCallback.
                        if (combinedResult != null && combinedResult.isLoaded()) {
                            notLoaded = false;
                        }
                        if (notLoaded) {
                            return;
                        }
                        publicationViewModel.updateHub(combinedResult);
                        return;
                    }
                    return;
                }
            default:
                // The default branch is the reverse of kind 6: a selection made in the publications
                // panel reloads only once the panel is Closed.
                SelectionEvent selectionEvent = (SelectionEvent) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                // None also counts as not Closed, so a selection made before the panel was ever
                // opened or closed does nothing.
                PublicationViewModel.PanelState currentState = publicationViewModel.state;
                PublicationViewModel.PanelState closed = PublicationViewModel.PanelState.Closed;
                if (currentState != closed) {
                    return;
                }
                publicationViewModel.reload();
                return;
        }
    }

    /**
     * The kind is fixed at construction. The view model passes 7 for its publication-data
     * subscription in handleIssuesResult.
     */
    public PublicationEventConsumer(PublicationViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}

/*
 * Kotlin function callback bound to one (service, cid) key, so that when several titles are
 * requested at once, each result reaches handleNewspapersResult with the key of the title it was
 * requested for.
 */
package app.publications.feed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xa.Resource;

/** Hands one title's latest issues, keyed by service and cid, to the view model. */
public final class LatestIssuesCallback implements Function1<Resource<List<Newspaper>>, Unit> {
    public final PublicationViewModel viewModel;
    public final Pair<Service, String> key;

    public LatestIssuesCallback(PublicationViewModel viewModel, Pair<Service, String> key) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public Unit invoke(Resource<List<Newspaper>> resource) {
        viewModel.handleNewspapersResult(resource, key);
        return Unit.INSTANCE;
    }
}

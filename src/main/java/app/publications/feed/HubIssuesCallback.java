/*
 * Kotlin function callback that passes each issues resource for the whole hub to
 * PublicationViewModel.updateHub; returning Unit.INSTANCE satisfies Function1's return type.
 */
package app.publications.feed;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xa.Resource;

/** Delivers the issues of all titles, requested at once, to the hub. */
public final class HubIssuesCallback implements Function1<Resource<List<Newspaper>>, Unit> {
    public final PublicationViewModel viewModel;

    public HubIssuesCallback(PublicationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Resource<List<Newspaper>> resource) {
        viewModel.updateHub(resource);
        return Unit.INSTANCE;
    }
}

package rb;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.publications.feed.PublicationViewModel;
import td.PublicationData;

/**
 * Builds the hub data for the titles a filter loaded: one hub item per title, its name shown
 * unless the hub is in single-title mode with one title. It also fixes how the hub is filled
 * next: after the publications panel was closed (the user may have changed the titles) the
 * latest issues are requested title by title, otherwise all at once.
 */
public final class PublicationDataCallable implements Callable<PublicationData> {
    /**
     * The class comment's ordering rule stands: a reopened panel (state Closed) requests latest
     * issues title by title, otherwise all at once.
     */
    public final PublicationViewModel viewModel;
    public final List<Newspaper> newspapers;
    public final NewspaperFilter filter;

    public PublicationDataCallable(PublicationViewModel viewModel, List<Newspaper> newspapers, NewspaperFilter filter) {
        this.viewModel = viewModel;
        this.newspapers = newspapers;
        this.filter = filter;
    }

    @Override
    public PublicationData call() {
        // With single-title mode and at most one title the name is hidden; any second title brings
        // it back for all items.
        boolean showTitle = !viewModel.isSingleTitle || newspapers.size() > 1;
        List<HubItem.Newspaper> items = new ArrayList<>(newspapers.size());
        for (Newspaper newspaper : newspapers) {
            // The fourth flag is true only for the Favorites filter; the other two flags are
            // always false here.
            items.add(new HubItem.Newspaper(newspaper, showTitle, false, filter.mode == NewspaperFilter.Mode.Favorites, false));
        }
        // Every call resets the reopening flags from the panel state; reopeningWithoutFeed can
        // only be true when reopening is.
        boolean reopening = viewModel.state == PublicationViewModel.PanelState.Closed;
        viewModel.reopening = reopening;
        viewModel.reopeningWithoutFeed = reopening && !viewModel.isFeedEnabled();
        // postValue rather than setValue, so this callable may run on any thread.
        viewModel.count.postValue(newspapers.size());
        return new PublicationData(items);
    }
}

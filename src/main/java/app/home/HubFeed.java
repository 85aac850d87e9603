package app.home;

import com.evsanor.pressreader.android.core.Service;

import app.feed.source.FeedSource;
import app.publications.feed.PublicationViewModel;

/**
 * The home hub's feed source: the view model's publications, and its RSS feed when that is the
 * feed type, for the service last set. Without a service nothing is loaded.
 */
public final class HubFeed implements FeedSource {
    public final PublicationViewModel viewModel;
    public Service service;

    public HubFeed(PublicationViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }

    /**
     * Affects only the next reload; nothing is reloaded here.
     */
    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public void reload() {
        // Without a service the call does nothing, and the view model keeps what it had.
        if (service != null) {
            viewModel.reload();
            viewModel.loadRssFeed();
        }
    }
}

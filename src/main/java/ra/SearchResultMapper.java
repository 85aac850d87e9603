/*
 * Wraps the newspapers of a search reply as a loaded Resource, for use as the mapping step of an
 * Rx chain.
 */
package ra;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import gg.PublicationsSearchViewModel;
import io.reactivex.rxjava3.functions.Function;
import xa.Resource;

/** Turns the search reply into the loaded result of the filter it was made for. */
public final class SearchResultMapper implements Function<List<Newspaper>, Resource<List<Newspaper>>> {
    /**
     * The result depends only on the list passed to apply.
     */
    public final NewspaperFilter filter;
    public final PublicationsSearchViewModel viewModel;

    public SearchResultMapper(NewspaperFilter filter, PublicationsSearchViewModel viewModel) {
        this.filter = filter;
        this.viewModel = viewModel;
    }

    /**
     * The list is wrapped as given, with no filtering. An empty list still gives a loaded
     * resource, not an error.
     */
    @Override
    public Resource<List<Newspaper>> apply(List<Newspaper> newspapers) {
        return new Resource.LoadedResource<>(newspapers);
    }
}

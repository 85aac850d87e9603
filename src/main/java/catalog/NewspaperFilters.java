/*
 * Builds a catalog filter in Mode.All for the service that ServiceProvider.current() returns.
 */
package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import z.ServiceProvider;

/** Ready-made catalog filters. */
public final class NewspaperFilters {
    private NewspaperFilters() {
    }

    public static NewspaperFilter createFilter() {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.setService(ServiceProvider.current());
        return filter;
    }
}

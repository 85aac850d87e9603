package app.ui;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** The state of a catalog page: the filter it shows; reload loads the page again for a filter. */
public class CatalogViewModel {
    public interface Loader {
        void load(NewspaperFilter filter);
    }

    public static class FilterHolder {
        public NewspaperFilter current;
    }

    public static class State {
        public final FilterHolder filter = new FilterHolder();
    }

    public final State state = new State();
    public Loader loader;

    /**
     * The filter is stored before the loader runs, so the state holds it even when no loader is
     * set.
     */
    public void reload(NewspaperFilter filter) {
        state.filter.current = filter;
        if (loader != null) {
            loader.load(filter);
        }
    }
}

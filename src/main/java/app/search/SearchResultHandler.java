package app.search;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlowSearch;
import com.evsanor.pressreader.android.search.SearchView;

import java.util.List;

/** Shows the articles a search found in the search view. */
public class SearchResultHandler {
    public final SearchView searchView;

    public SearchResultHandler(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * The list goes to the view unchanged, an empty one included.
     */
    public void accept(List<SmartFlowSearch.Result> results) {
        searchView.showResults(results);
    }
}

package com.evsanor.pressreader.android.search;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows reloaded search history in the suggestions of the item's search view. */
public class HistoryRefreshCallback implements Consumer<List<String>> {
    public final ClearHistoryItem item;

    public HistoryRefreshCallback(ClearHistoryItem item) {
        this.item = item;
    }

    @Override
    public void accept(List<String> queries) {
        // Replaces every suggestion; an empty list leaves only the search item, with no clear
        // item.
        item.owner.showHistory(queries);
    }
}

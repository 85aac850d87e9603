package com.evsanor.pressreader.android.search;

import com.evsanor.pressreader.android.core.net.HistoryRequests;

/** The user's search history, kept on the server. */
public class SearchHistory {
    public void clear() {
        try {
            HistoryRequests.clear();
        } catch (Exception e) {
            // Any failure, checked or unchecked, is rethrown unchecked with its cause kept.
            throw new RuntimeException("Clearing the search history failed", e);
        }
    }
}

/*
 * Wraps the server's search-history calls: load fetches the history off the caller's thread and
 * trims it to a count, add records one query and clear wipes the list. Each call builds its own
 * ApiRequest against the default server config, so the calls share no state. add and clear run on
 * the caller's thread and pass failures up as exceptions.
 */
package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The user's search history on the server: the queries (GET search/History: [{"id":"..."}], oldest
 * first), recording one (POST id) and clearing it (POST search/ClearHistory).
 */
public final class HistoryRequests {
    private HistoryRequests() {
    }

    public static Single<List<String>> load(int count) {
        // fromCallable defers the blocking GET until subscription, and subscribeOn moves it onto
        // the IO scheduler.
        return Single.fromCallable(() -> parse(new ApiRequest(ServerConfig.getDefault(), "search/History")
                        .execute("GET"), count))
                .subscribeOn(Schedulers.io());
    }

    static List<String> parse(JsonElement json, int count) {
        List<String> queries = new ArrayList<>();
        for (JsonElement record : json.getAsJsonArray()) {
            // Inserting at index 0 reverses the server's order, so a reply of a, b, c becomes c,
            // b, a, and a count of 2 then gives c, b.
            queries.add(0, record.getAsJsonObject().get("id").getAsString());
        }
        // Math.min keeps a count larger than the history in range; the result is a subList view of
        // the reversed list.
        return queries.subList(0, Math.min(count, queries.size()));
    }

    public static void clear() throws Exception {
        new ApiRequest(ServerConfig.getDefault(), "search/ClearHistory").execute("POST");
    }

    public static void add(String query) throws Exception {
        new ApiRequest(ServerConfig.getDefault(), "search/History").param("id", query).execute("POST");
    }
}

package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The user's search history on the server: the latest queries (GET search/History?count=n:
 * {"queries":["..."]}) and clearing it (POST search/ClearHistory).
 */
public final class HistoryRequests {
    private HistoryRequests() {
    }

    /** The latest count queries, newest first; runs on the io scheduler. */
    public static Single<List<String>> load(int count) {
        return Single.fromCallable(() -> parse(new ApiRequest(ServerConfig.getDefault(), "search/History")
                        .param("count", count)
                        .execute("GET")))
                .subscribeOn(Schedulers.io());
    }

    static List<String> parse(JsonElement json) {
        List<String> queries = new ArrayList<>();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("queries")) {
            for (JsonElement query : json.getAsJsonObject().getAsJsonArray("queries")) {
                queries.add(query.getAsString());
            }
        }
        return queries;
    }

    /** Clears the history; blocking. */
    public static void clear() throws Exception {
        new ApiRequest(ServerConfig.getDefault(), "search/ClearHistory").execute("POST");
    }

    /** Records a query in the history; blocking. */
    public static void add(String query) throws Exception {
        new ApiRequest(ServerConfig.getDefault(), "search/History").param("q", query).execute("POST");
    }
}

/*
 * Fetches a single issue or publication by service and id and maps the JSON reply into a catalog
 * model. Both look-ups build an ApiRequest with the service id and the record id and subscribe on
 * the IO scheduler. They then pass the reply through record, which accepts either a bare object or
 * an array whose first element is the record.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;
import com.evsanor.pressreader.android.core.catalog.Publication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.NoSuchElementException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/** Issue look-ups on the web API; the requests run on the IO scheduler. */
public final class IssueRequests {
    private IssueRequests() {
    }

    /**
     * An array yields its first element, and any other reply is taken as the object itself. An
     * empty array throws NoSuchElementException, and inside the map below that becomes an error of
     * the Single rather than a null model.
     */
    static JsonObject record(JsonElement json) {
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().size() == 0) {
                throw new NoSuchElementException("no such record");
            }
            return json.getAsJsonArray().get(0).getAsJsonObject();
        }
        return json.getAsJsonObject();
    }

    /**
     * The mapping runs only after the request emits, so a parse failure or a missing record
     * reaches the subscriber as onError.
     */
    public static Single<Issue> getIssue(Service service, String issueId) {
        return new ApiRequest(ServerConfig.getDefault(), "issue")
                .param("service", service.getId())
                .param("id", issueId)
                .get()
                .subscribeOn(Schedulers.io())
                .map(json -> Issue.fromJson(record(json)));
    }

    /**
     * Works the same way as getIssue, with cid sent as the id parameter.
     */
    public static Single<Publication> getPublication(Service service, String cid) {
        return new ApiRequest(ServerConfig.getDefault(), "catalog/publication")
                .param("service", service.getId())
                .param("id", cid)
                .get()
                .subscribeOn(Schedulers.io())
                .map(json -> Publication.fromJson(record(json)));
    }
}

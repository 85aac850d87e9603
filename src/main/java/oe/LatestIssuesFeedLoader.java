/*
 * Fetches the latest feed issues for the channel, collection and cid stored by setup. Each call
 * posts a loading resource to updates right away. It then returns a Single that, once subscribed,
 * runs the request on the io scheduler and posts a loaded or an error resource. Only the loading
 * post happens unless a caller subscribes.
 */
package oe;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.Date;
import java.util.List;

import app.core.AppServices;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;
import xa.Resource;
import xa.ResourcesManager;

/**
 * The latest issues of the app's news feed (the feed type of AppConfig's newsFeedApi): GET
 * feed/latest-issues (feed, channel, collection, cid, since, service); the reply is a JSON array
 * of issues [{"cid", "name", "issueDate"}]. Each fetch publishes its result, or its error, on
 * updates.
 */
public class LatestIssuesFeedLoader {
    public final ResourcesManager resources;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<Resource<List<Newspaper>>> updates = new MutableLiveData<>();

    /**
     * Empty until setup runs; collectionId and cid start as null.
     */
    private String channel = "";
    private String collectionId;
    private String cid;

    public LatestIssuesFeedLoader(ResourcesManager resources) {
        this.resources = resources;
    }

    public void setup(String channel, String collectionId, String cid) {
        this.channel = channel;
        this.collectionId = collectionId;
        this.cid = cid;
    }

    public Single<Resource<List<Newspaper>>> fetchLatestIssues(Service service, Date since) {
        // Posted at call time, before any subscription, so observers see loading as soon as a
        // fetch is requested.
        updates.postValue(new Resource.LoadingResource<>(null));
        return new ApiRequest(ServerConfig.getDefault(), "feed/latest-issues")
                .param("feed", AppServices.get().getAppConfig().getOemBuildParams().getNewsFeedApi().name())
                .param("channel", channel)
                .param("collection", collectionId)
                .param("cid", cid)
                .param("since", since == null ? null : since.getTime())
                .param("service", service.getId())
                .get()
                .subscribeOn(Schedulers.io())
                .<Resource<List<Newspaper>>>map(json -> new Resource.LoadedResource<>(Newspaper.listFromJson(json)))
                .onErrorReturn(error -> new Resource.ErrorResource<>(String.valueOf(error.getMessage())))
                .doOnSuccess(updates::postValue);
    }
}

package te;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;
import xa.Resource;
import xa.ResourcesManager;

/**
 * The publications RSS feed of a service: GET feed/rss (service); the reply is a JSON array of
 * the feed's story titles. Failures come back as an error resource, not as an Rx error.
 */
public class RssFeedLoader {
    public final ResourcesManager resources;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final RequestGroup requests = new RequestGroup();

    public RssFeedLoader(ResourcesManager resources) {
        this.resources = resources;
    }

    /**
     * Never ends with an Rx error: any failure, parsing included, becomes an ErrorResource with
     * the failure's message, or "null" when it has none.
     */
    public Single<Resource<List<String>>> fetch(Service service) {
        // Each subscription's disposable joins requests, so requests.cancelAll() stops every fetch
        // in flight.
        return new ApiRequest(ServerConfig.getDefault(), "feed/rss")
                .param("service", service.getId())
                .get()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(requests::add)
                .<Resource<List<String>>>map(json -> new Resource.LoadedResource<>(titles(json)))
                .onErrorReturn(error -> new Resource.ErrorResource<>(String.valueOf(error.getMessage())));
    }

    /**
     * A non-array reply gives an empty list; a non-primitive element throws, which fetch turns
     * into an error resource.
     */
    private static List<String> titles(JsonElement json) {
        List<String> titles = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                titles.add(element.getAsString());
            }
        }
        return titles;
    }
}

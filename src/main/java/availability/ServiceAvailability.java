/*
 * Decides whether a service may open content. It can answer locally from the service's
 * authorization and disabled flag, or by asking GET articles/access about one article, whose
 * answer holds an "available" flag. ensureArticle turns that answer into a Completable that fails
 * when access is refused.
 */
package availability;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import article.Article;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import server.ServerConfig;

/** Whether a service may open content, asked of the web API. */
public final class ServiceAvailability {
    private ServiceAvailability() {
    }

    public static boolean isAvailable(Service service) {
        return service.isAuthorized() && !service.disabled;
    }

    /**
     * onStart runs when the request is subscribed, before any response; the request runs on the io
     * scheduler. Completes when access is granted and otherwise fails with IllegalStateException.
     */
    public static Completable ensureArticle(Service service, Article article, Function0<Unit> onStart) {
        return new ApiRequest(ServerConfig.getDefault(), "articles/access")
                .param("service", service.getId())
                .param("article", article.id)
                .get()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> onStart.invoke())
                .flatMapCompletable(json -> isAvailable(json)
                        ? Completable.complete()
                        : Completable.error(new IllegalStateException("The article is not available")));
    }

    /**
     * Accepts an object, or an array whose first element decides. An empty array, or an object
     * without "available", counts as not available.
     */
    public static boolean isAvailable(com.google.gson.JsonElement json) {
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().size() == 0) {
                return false;
            }
            json = json.getAsJsonArray().get(0);
        }
        return json.getAsJsonObject().has("available") && json.getAsJsonObject().get("available").getAsBoolean();
    }

    /**
     * One column when only bookmarks show, two otherwise.
     */
    public static int columnsFor(boolean showBookmarksOnly) {
        return showBookmarksOnly ? 1 : 2;
    }
}

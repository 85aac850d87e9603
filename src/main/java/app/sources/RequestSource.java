package app.sources;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/**
 * A web API request ready to run: a GET of its path, made when the returned Single is subscribed.
 */
public final class RequestSource {
    public final ApiRequest request;

    public RequestSource(ApiRequest request) {
        this.request = request;
    }

    public Single<JsonElement> load() {
        return request.get();
    }
}

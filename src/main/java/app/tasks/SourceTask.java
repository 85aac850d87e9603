package app.tasks;

import com.google.gson.JsonElement;

import app.sources.RequestSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * A Single that makes a RequestSource's request when subscribed and emits the reply.
 */
public final class SourceTask<T extends JsonElement> extends Single<JsonElement> {
    public final RequestSource source;

    public SourceTask(RequestSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super JsonElement> observer) {
        source.load().subscribe(observer);
    }
}

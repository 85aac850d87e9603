package app.tasks;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * A Single that runs a Callable when subscribed and emits its result.
 */
public final class CallableTask<T> extends Single<T> {
    public final Callable<T> callable;

    public CallableTask(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.fromCallable(callable).subscribe(observer);
    }
}

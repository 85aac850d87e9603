package app.tasks;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Runs first, then, once it has succeeded, second, and emits second's result; a failure of first
 * skips second.
 */
public final class ChainedTask<T> extends Single<T> {
    public final Single<?> first;
    public final Single<T> second;

    public ChainedTask(Single<?> first, Single<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        first.flatMap(result -> second).subscribe(observer);
    }
}

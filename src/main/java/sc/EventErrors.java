package sc;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** Error handlers of event bus subscriptions: the error is logged and the subscription ends. */
public final class EventErrors {
    private EventErrors() {
    }

    /**
     * As onError consumers these keep errors from RxJava's global handler; they only log them.
     */
    public static final Consumer<Throwable> downloadHandler = error -> Log.e("MyLibrary", "Download event failed", error);
    public static final Consumer<Throwable> bookHandler = error -> Log.e("MyLibrary", "Book event failed", error);
}

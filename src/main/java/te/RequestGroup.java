package te;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** Requests that run now; cancelAll stops them all. */
public class RequestGroup {
    private final CompositeDisposable running = new CompositeDisposable();

    public void add(Disposable request) {
        running.add(request);
    }

    public void cancelAll() {
        // clear, not dispose: the requests stop, but the group stays usable for later additions.
        running.clear();
    }
}

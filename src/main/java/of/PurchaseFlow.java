/*
 * Asks the server to complete a pending purchase and reports the outcome to a PurchaseCallback on
 * the main thread. Creating it subscribes to PurchaseEvent on the event bus. Each start replaces
 * any request still running. The activity is held weakly, and start gives up when the reference
 * passed to it has been cleared.
 */
package of;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * Completes a purchase that was waiting for the user to sign in: POST purchases/complete
 * (service) answers {"completed": true|false}.
 */
public class PurchaseFlow {
    public static PurchaseFlow current;

    public final WeakReference<Activity> activityRef;
    public Disposable disposable;
    public final Disposable events;

    public PurchaseFlow(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // Subscribes at construction, so from then on PurchaseEvents are handled by a dispatcher
        // that is given this flow.
        events = app.bus.EventBus.instance.listen(zb.PurchaseEvent.class).subscribe(new app.mylibrary.ActionDispatcher(this));
    }

    public void start(Service service, WeakReference<Activity> activityRef, PurchaseCallback callback) {
        // Checks the reference passed in, not the activityRef field; a cleared one means no
        // request is made and the callback is never called.
        if (activityRef.get() == null) {
            return;
        }
        // Disposing the earlier request means only the latest start reaches its callback.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new ApiRequest(ServerConfig.getDefault(), "purchases/complete")
                .param("service", service.getId())
                .post()
                .map(json -> json.isJsonObject() && json.getAsJsonObject().has("completed")
                        && json.getAsJsonObject().get("completed").getAsBoolean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completed -> callback.onFinished(completed, null), error -> callback.onFinished(false, error));
    }
}

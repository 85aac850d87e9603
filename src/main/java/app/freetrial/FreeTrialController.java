/*
 * Subscribes to StatusEvent on the bus as soon as the controller is built, delivering on the main
 * thread through ActionDispatcher, and disposes that subscription in onDestroy.
 */
package app.freetrial;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bus.EventBus;
import app.mylibrary.ActionDispatcher;
import app.payment.BaseController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import zb.StatusEvent;

/**
 * A screen that hears the account's status changes until destroyed; subclasses refresh in
 * onStatusChanged.
 */
public abstract class FreeTrialController extends BaseController {
    /**
     * When true, the next onAttach clears it and replays the stored status once.
     */
    public boolean pendingRefresh;
    public StatusEvent.Status status;
    private final Disposable statusChanges = EventBus.instance.listen(StatusEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(this));

    public FreeTrialController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (pendingRefresh) {
            pendingRefresh = false;
            onStatusChanged(status);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no status event reaches a destroyed screen.
        statusChanges.dispose();
        super.onDestroy();
    }

    /**
     * Only records the status; subclasses override it to refresh and call super to keep status
     * current.
     */
    public void onStatusChanged(StatusEvent.Status status) {
        this.status = status;
    }
}

package app.subscription;

import com.evsanor.pressreader.android.core.Service;

import app.payment.PaymentConfirmationFragment;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/** What one bundle purchase runs in: the service it is bought for, the checkout screen and its subscriptions. */
public class PurchaseContext {
    public final Service service;
    public final PaymentConfirmationFragment controller;
    public final CompositeDisposable disposables;

    public PurchaseContext(Service service, PaymentConfirmationFragment controller, CompositeDisposable disposables) {
        this.service = service;
        this.controller = controller;
        this.disposables = disposables;
    }
}

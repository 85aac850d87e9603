/*
 * Routes the outcomes of PaymentConfirmationFragment's purchase requests back into that fragment.
 * As an Rx consumer it handles a quote (kind 0) or a subscription error (kind 2). As an
 * IssuePurchase listener it finishes a single-issue purchase by clearing the pending request,
 * hiding progress and showing either a receipt or an error message.
 */
package app.payment;

import app.billing.PurchaseResult;
import app.bus.EventBus;
import app.checkout.BillingUpdateHandler;
import app.purchase.IssuePurchase;
import app.subscription.PaymentMessages;
import io.reactivex.rxjava3.functions.Consumer;
import zb.PurchaseEvent;

/**
 * Purchase results of PaymentConfirmationFragment, one job per kind: 0 a quoted total for new
 * billing details, 1 the outcome of the single-issue purchase (receipt, or the reason it failed),
 * 2 a failed premium subscription purchase.
 */
final class ResultHandler implements Consumer<Object>, IssuePurchase.ResultListener {
    private final PaymentConfirmationFragment owner;
    private final int kind;

    ResultHandler(PaymentConfirmationFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Any other kind, including 1, is ignored here; kind 0 expects a PurchaseResult and kind 2
        // a Throwable, or the cast fails.
        switch (kind) {
            case 0:
                BillingUpdateHandler.showQuote(owner, (PurchaseResult) value);
                break;
            case 2:
                Throwable error = (Throwable) value;
                error.printStackTrace();
                PaymentMessages.showError(owner, error.getMessage());
                break;
        }
    }

    @Override
    public void onPurchaseResult(IssuePurchase purchase, PurchaseResult result, Throwable error) {
        // Runs first whatever the outcome, so the fragment can start a new request.
        owner.setPendingRequest(null);
        owner.hideProgressDialog();
        if (result != null && result.success) {
            EventBus.instance.post(new PurchaseEvent(purchase.service, result));
            owner.showReceipt();
        } else if (result != null) {
            PaymentMessages.showError(owner, result.error);
        } else {
            PaymentMessages.showError(owner, owner.getResources().getString(com.evsanor.sunstar.android.hc.R.string.error_contacting_server));
        }
    }
}

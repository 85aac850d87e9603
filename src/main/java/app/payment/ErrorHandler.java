package app.payment;

import com.evsanor.sunstar.android.hc.R;

import app.subscription.PaymentMessages;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The card on file has expired: the entered billing details are dropped, so the user has to
 * enter them again before confirming, and the reason is shown.
 */
final class ErrorHandler implements Consumer<String> {
    private final PaymentConfirmationFragment owner;

    ErrorHandler(PaymentConfirmationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(String message) {
        owner.setBillingInfo(null);
        // The button lives in the view, so it is only refreshed while a view exists; the billing
        // info is cleared either way.
        if (owner.getView() != null) {
            owner.updateBillingButton();
        }
        // A null message falls back to the card-expired text.
        PaymentMessages.showError(owner, message != null ? message
                : owner.getResources().getString(R.string.credit_card_expired));
    }
}

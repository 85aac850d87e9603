package app.subscription;

import app.billing.PurchaseResult;
import app.bus.EventBus;
import app.payment.PaymentConfirmationFragment;
import io.reactivex.rxjava3.functions.Consumer;
import zb.PurchaseEvent;

/**
 * Handles the answer to a bundle purchase: a success is announced on the event bus and the
 * receipt is shown; an expired card goes to the card error handler; any other refusal is shown
 * to the user.
 */
public class SubscriptionResultConsumer implements Consumer<PurchaseResult> {
    public final PurchaseContext context;
    public final double price;
    public final String currency;
    public final boolean activateNow;
    public final Consumer<String> creditCardExpiredHandler;

    public SubscriptionResultConsumer(PurchaseContext context, double price, String currency, boolean activateNow,
                                      Consumer<String> creditCardExpiredHandler) {
        this.context = context;
        this.price = price;
        this.currency = currency;
        this.activateNow = activateNow;
        this.creditCardExpiredHandler = creditCardExpiredHandler;
    }

    @Override
    public void accept(PurchaseResult result) throws Throwable {
        PaymentConfirmationFragment controller = context.controller;
        if (result.success) {
            EventBus.instance.post(new PurchaseEvent(context.service, result));
            controller.showReceipt();
        } else if (result.creditCardExpired) {
            creditCardExpiredHandler.accept(result.error);
        } else {
            PaymentMessages.showError(controller, result.error);
        }
    }
}

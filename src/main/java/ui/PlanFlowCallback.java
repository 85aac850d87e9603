/*
 * Listener for the subscription plan picker. When a plan is chosen, it clears the owner's
 * subscriptionFlow and starts the subscription purchase on the owner's dialog router.
 */
package ui;

import com.evsanor.pressreader.android.registration.Subscription;

import app.core.AppServices;
import payment.PaymentOptionsController;
import purchase.Subscriptions;

/** The payment options' plan flow: the picked plan's payment opens on the dialog router. */
public final class PlanFlowCallback implements Subscriptions.Listener {
    public final PaymentOptionsController owner;

    public PlanFlowCallback(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscriptionSelected(Subscriptions subscriptions, Subscription subscription) {
        owner.subscriptionFlow = null;
        // The service comes from the owner's issues response, or is null when none has loaded.
        AppServices.get().navigation.purchaseSubscription(owner.getDialogRouter(), subscription, null,
                owner.issuesResponse != null ? owner.issuesResponse.service : null, false, 2000);
    }
}

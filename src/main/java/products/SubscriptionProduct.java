package products;

import com.evsanor.pressreader.android.registration.Subscription;

/** A featured product that is bought as a subscription plan. */
public class SubscriptionProduct extends Product {
    /**
     * The plan this product buys. The other fields are passed on to Product unchanged.
     */
    public final Subscription subscription;

    public SubscriptionProduct(String id, String title, String price, int trialDays, boolean activatable, Subscription subscription) {
        super(id, title, price, trialDays, activatable);
        this.subscription = subscription;
    }
}

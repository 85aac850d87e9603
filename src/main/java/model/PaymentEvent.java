package model;

/** A one-off outcome of a purchase started from the payment options screen. */
public class PaymentEvent {
    /**
     * A null message means no error text was raised, including when purchases are not allowed.
     */
    public final boolean purchased;
    public final String message;

    public PaymentEvent(boolean purchased, String message) {
        this.purchased = purchased;
        this.message = message;
    }
}

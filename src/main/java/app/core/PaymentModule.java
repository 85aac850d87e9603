package app.core;

/** The payment part of the component: its payment tracker is shared by the checkout screens. */
public class PaymentModule {
}

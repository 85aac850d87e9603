package app.errors;

import com.evsanor.sunstar.android.hc.R;

import app.subscription.PaymentMessages;
import app.subscription.PurchaseContext;
import io.reactivex.rxjava3.functions.Consumer;

/** A bundle purchase that failed to reach the server: the user is told the server could not be contacted. */
public class PurchaseErrorConsumer implements Consumer<Throwable> {
    public final PurchaseContext context;
    /**
     * accept shows the same server-contact message whatever the error.
     */
    public final Consumer<String> creditCardExpiredHandler;

    public PurchaseErrorConsumer(PurchaseContext context, Consumer<String> creditCardExpiredHandler) {
        this.context = context;
        this.creditCardExpiredHandler = creditCardExpiredHandler;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        // When getResources() is null, showError gets a null message instead of the server text.
        PaymentMessages.showError(context.controller, context.controller.getResources() == null
                ? null : context.controller.getResources().getString(R.string.error_contacting_server));
    }
}

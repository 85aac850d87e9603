package payment;

import android.widget.TextView;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import widgets.LinkMovements;
import zb.PurchaseEvent;

/**
 * Callbacks of PaymentOptionsController, one job per kind: 0 the sign-in link of the prompt,
 * 1 keeps the purchase events that follow a sign-in (the service is authorized now), 2 resumes
 * the purchase that was waiting for the sign-in.
 */
final class PaymentCallback implements LinkMovements.LinkListener, Predicate<PurchaseEvent>, Consumer<PurchaseEvent> {
    private final PaymentOptionsController owner;
    private final int kind;

    PaymentCallback(PaymentOptionsController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLinkClick(TextView widget, String url) {
        if (kind == 0) {
            owner.requireSignIn();
        }
    }

    @Override
    public boolean test(PurchaseEvent event) {
        // Only the kind-1 callback lets events through, and only while the owner's service is
        // enabled.
        return kind == 1 && owner.isServiceEnabled();
    }

    @Override
    public void accept(PurchaseEvent event) {
        // Only kind 2 acts, and events that arrive after the controller detaches are ignored.
        if (kind != 2 || !owner.isAttached()) {
            return;
        }
        android.view.View view = owner.getView();
        // The prompt is rebound only in layouts that have the sign-in container.
        if (view != null && view.findViewById(com.evsanor.sunstar.android.hc.R.id.product_sign_in_container) != null) {
            owner.bindSignInPrompt(view);
        }
        // The bundle picked before sign-in is bought now; with none picked, nothing resumes.
        if (owner.getSelectedBundle() != null) {
            owner.purchaseBundle(owner.getSelectedBundle());
        }
    }
}

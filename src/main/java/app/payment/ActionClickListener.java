package app.payment;

import android.content.Intent;
import android.view.View;

import com.evsanor.pressreader.android.registration.BillingInfoActivity;

/**
 * Clicks of PaymentConfirmationFragment, one job per kind: 0 opens the billing details form,
 * 1 and 2 confirm the purchase (the process button and the toolbar confirm), 3 closes the dialog,
 * 4 and 5 close it from the receipt (toolbar done and the done button).
 */
final class ActionClickListener implements View.OnClickListener {
    private final PaymentConfirmationFragment owner;
    private final int kind;

    ActionClickListener(PaymentConfirmationFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds outside 0 to 5 do nothing.
        switch (kind) {
            case 0:
                // With no activity there is nothing to start the form from, so the click is
                // ignored.
                if (owner.getActivity() != null) {
                    Intent intent = new Intent(owner.getActivity(), BillingInfoActivity.class)
                            .putExtra("billing_info", owner.getBillingInfo());
                    // The billing form's result returns to the fragment under request code 1000.
                    owner.startActivityForResult(intent, 1000);
                }
                break;
            case 1:
            case 2:
                owner.startPurchase();
                break;
            case 3:
            case 4:
            case 5:
                owner.finish();
                break;
        }
    }
}

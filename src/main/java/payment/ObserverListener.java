/*
 * Reacts to the view model's state and event LiveData while the controller has a view. Kind 0
 * hides the progress bar and binds each finished state. Kind 1 closes the dialog after a purchase,
 * or shows a toast explaining why it did not go through.
 */
package payment;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.evsanor.sunstar.android.hc.R;

import model.PaymentEvent;
import model.PurchaseState;

/**
 * Observers of PaymentOptionsController's view model: kind 0 binds each loaded state (only the
 * payment layout has the rows to bind), kind 1 reacts to a purchase outcome.
 */
final class ObserverListener implements Observer<Object> {
    private final PaymentOptionsController owner;
    private final int kind;

    ObserverListener(PaymentOptionsController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Updates that arrive while there is no view are dropped, because everything below works
        // on views.
        if (value == null || owner.getView() == null) {
            return;
        }
        if (kind == 0) {
            PurchaseState state = (PurchaseState) value;
            // Loading states are skipped and the spinner stays visible; a null title view means a
            // layout with no payment rows to bind.
            if (state.loading || owner.getTitleView() == null) {
                return;
            }
            owner.progressBar.setVisibility(View.GONE);
            owner.bindState(state);
        } else {
            PaymentEvent event = (PaymentEvent) value;
            if (event.purchased) {
                ActionClickListener.closeDialog(owner);
            } else {
                // The event's message is preferred; a null message, such as the IAP-disabled event
                // sends, falls back to the generic string.
                Toast.makeText(owner.getView().getContext(),
                        event.message != null ? event.message : owner.getView().getResources().getString(R.string.purchase_not_completed),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}

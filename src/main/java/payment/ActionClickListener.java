package payment;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

import app.core.AppServices;

/**
 * Click jobs of PaymentOptionsController's rows, one per kind: 0 closes the dialog, 1 compares the
 * plans (the subscriptions list), 2 and 3 open the hotspot map where access is found nearby,
 * 4 signs in, 5 buys the single issue (pay as you go).
 */
final class ActionClickListener implements View.OnClickListener {
    private final PaymentOptionsController owner;
    private final int kind;

    ActionClickListener(PaymentOptionsController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    static void closeDialog(Controller controller) {
        // A controller inside a parent pops the parent, so the whole dialog closes, not only the
        // inner page.
        Controller top = controller.getParentController() != null ? controller.getParentController() : controller;
        top.getRouter().popController(top);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                closeDialog(owner);
                break;
            case 1:
                // A null issuesResponse opens the plans with no service.
                AppServices.get().navigation().openSubscriptions(owner.getDialogRouter(),
                        owner.issuesResponse == null ? null : owner.issuesResponse.service);
                break;
            case 2:
            // Kinds 2 and 3 lead to the same hotspot map.
            case 3:
                // The map opens on the screen's own router, not the dialog router.
                AppServices.get().navigation().openHotspots(owner.getRouter());
                break;
            case 4:
                owner.requireSignIn();
                break;
            case 5:
                // The single-issue purchase opens only when requireSignIn returns true.
                if (owner.requireSignIn()) {
                    Bundle args = new Bundle();
                    args.putParcelable("get_issues_response", owner.issuesResponse);
                    AppServices.get().navigation().showPurchase(owner.getDialogRouter(), args, 2000);
                }
                break;
        }
    }
}

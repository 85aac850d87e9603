package login;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.registration.Subscription;

import app.core.AppServices;
import purchase.Subscriptions;
import z.ServiceProvider;

/**
 * The login button's plan flow: 0 a plan was picked and its payment opens on the dialog router,
 * 1 the plan popup closed and the flow is dropped.
 */
public final class LoginFlowCallback implements Subscriptions.Listener, DialogInterface.OnDismissListener {
    public final LoginButtonBinder owner;
    public final int kind;

    public LoginFlowCallback(LoginButtonBinder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSubscriptionSelected(Subscriptions subscriptions, Subscription subscription) {
        // The payment opens only when the popup's activity is a BaseActivity, since the dialog
        // router comes from it; any other activity drops the pick.
        if (subscriptions.activity instanceof app.base.BaseActivity) {
            AppServices.get().navigation.purchaseSubscription(((app.base.BaseActivity) subscriptions.activity).getDialogRouter(),
                    subscription, null, ServiceProvider.current(), false, 2000);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the popup releases the owner's hold on the plan list.
        owner.subscriptions = null;
    }
}

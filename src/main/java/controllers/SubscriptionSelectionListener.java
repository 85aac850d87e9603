package controllers;

import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;

import app.payment.BaseController;

/** Hands the chosen plan back as the result of the screen that shows the plans. */
public final class SubscriptionSelectionListener implements SubscriptionPlansView.Listener {
    /**
     * The screen whose result the chosen plan becomes.
     */
    public final BaseController controller;

    public SubscriptionSelectionListener(BaseController controller) {
        this.controller = controller;
    }
}

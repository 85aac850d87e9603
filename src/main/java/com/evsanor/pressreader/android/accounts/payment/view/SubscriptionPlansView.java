/*
 * Keeps the plan rows, the id of the selected plan and a listener as public state that callers
 * fill in. The class itself only changes a row's selected state.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

/** The subscription plans, one row each; the chosen plan is marked or handed to the listener. */
public class SubscriptionPlansView extends LinearLayout {
    public interface Listener {
    }

    /**
     * Pairs each Subscription with the row view that shows it, so a selection can be mapped back
     * to its plan.
     */
    public static class PlanItem {
        public final Subscription subscription;
        public final View view;

        public PlanItem(Subscription subscription, View view) {
            this.subscription = subscription;
            this.view = view;
        }
    }

    public Listener listener;
    public String selectedId;
    public List<PlanItem> plans;

    public SubscriptionPlansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlanSelected(PlanItem plan, boolean selected) {
        // Sets the view's selected state, which drives any state-list backgrounds or colours on
        // that row.
        plan.view.setSelected(selected);
    }
}

/*
 * Listens to a layout transition and unregisters itself once none of its animations is running;
 * startTransition does nothing.
 */
package app.freetrial;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/** Removes itself from the group's layout transition once that transition has ended. */
public final class GroupTransitionListener implements LayoutTransition.TransitionListener {
    public final ViewGroup group;

    public GroupTransitionListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // endTransition fires for each animated view, so the listener waits until isRunning is
        // false, after the last one, before removing itself.
        if (!transition.isRunning()) {
            transition.removeTransitionListener(this);
        }
    }
}

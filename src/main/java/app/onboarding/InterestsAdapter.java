/*
 * Shows interests as text rows through TextRowAdapter. Each row displays the interest's name, and
 * its click listener is a DispatchClickListener built from this adapter and that row's interest,
 * so clicks are meant for the public listener field.
 */
package app.onboarding;

import android.view.View;

import java.util.List;

import app.profile.Interest;
import app.publications.ui.DispatchClickListener;
import lists.TextRowAdapter;

/** The interests offered during onboarding; a click on one goes to the listener. */
public class InterestsAdapter extends TextRowAdapter<Interest> {
    public InterestListener listener;
    /**
     * Set to the inherited items list when the adapter is constructed; it is not reassigned later.
     */
    public final List<Interest> interests = items;

    public void setInterests(List<Interest> items) {
        replaceItems(items);
    }

    @Override
    protected CharSequence textOf(Interest interest) {
        return interest.name;
    }

    @Override
    protected View.OnClickListener clickListenerFor(Interest interest) {
        // A new listener is built for each row, so every click carries the interest of its own
        // row.
        return new DispatchClickListener(this, interest);
    }

    public interface InterestListener {
        void onInterestClick(Interest interest);
    }
}

/*
 * Builds a feed row in code, with a title that takes the spare width and a follow button, and
 * binds it to one FollowItem. bind resets the button to the item's follow status. It also
 * subscribes to FollowEvents on the app-wide bus, keeping only those whose id matches the bound
 * item. onFollowEvent then writes the new status into the item's feed and re-enables the button.
 * Button clicks go to a ViewClickListener given this holder.
 */
package app.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.EventBus;
import app.social.FollowButton;
import app.social.FollowEvent;
import app.social.FollowItem;
import app.ui.ViewClickListener;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A feed row with a follow button. A click sends the follow or unfollow request; the button
 * shows progress until the request's FollowEvent arrives.
 */
public class FollowViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final FollowButton follow;
    public final EventBus bus = EventBus.instance;
    /**
     * Set by bind. The event filter reads it when each event arrives, so after a rebind only
     * events for the new item get through.
     */
    public FollowItem item;
    /**
     * The bus subscription of the current binding, replaced on every bind.
     */
    private Disposable events;

    public FollowViewHolder(ViewGroup parent) {
        super(new LinearLayout(parent.getContext()));
        LinearLayout row = (LinearLayout) itemView;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(parent.getContext());
        // Width 0 with weight 1 lets the title take whatever width the button leaves.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        follow = new FollowButton(parent.getContext());
        follow.setOnClickListener(new ViewClickListener(this));
        row.addView(follow);
    }

    public void bind(FollowItem item) {
        this.item = item;
        title.setText(item.title);
        follow.setFollowed(item.feed.status.isFollowed);
        // Clears any progress or disabled state left from an earlier binding of this recycled row.
        follow.showProgress(false);
        follow.setEnabled(true);
        // Ends the previous binding's subscription so events for the old item no longer reach this
        // row.
        if (events != null) {
            events.dispose();
        }
        events = bus.listen(FollowEvent.class)
                .filter(event -> this.item != null && event.id.equals(this.item.id))
                .subscribe(this::onFollowEvent);
    }

    void onFollowEvent(FollowEvent event) {
        // Writes the result into the shared model so a later bind of the same item shows it.
        item.feed.status.isFollowed = event.followed;
        follow.setFollowed(event.followed);
        follow.showProgress(false);
        follow.setEnabled(true);
    }

    public View getView() {
        return itemView;
    }
}

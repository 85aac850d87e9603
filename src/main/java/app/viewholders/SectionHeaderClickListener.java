package app.viewholders;

import android.view.View;

import app.feed.SectionHeaderBlock;
import app.listeners.ItemListener;

/**
 * The clicks of a section header: target 0 is the "see all" label, 1 the icon. Without a
 * listener the click does nothing.
 */
public final class SectionHeaderClickListener implements View.OnClickListener {
    public final ItemListener listener;
    public final SectionHeaderBlock.SectionType type;
    public final SectionHeaderViewHolder holder;
    public final int target;

    public SectionHeaderClickListener(ItemListener listener, SectionHeaderBlock.SectionType type, SectionHeaderViewHolder holder, int target) {
        this.listener = listener;
        this.type = type;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // A header without a listener stays clickable but does nothing.
        if (listener == null) {
            return;
        }
        // Any target other than 0 counts as the icon. Only the icon click also passes the clicked
        // view.
        if (target == 0) {
            listener.onSeeAllClick(type);
        } else {
            listener.onSectionIconClick(type, view);
        }
    }
}

package app.listeners;

import android.view.View;

import app.feed.SectionHeaderBlock;
import app.flow.FlowListener;
import app.paging.PageSet;

/** What the rows of a feed ask their screen to do. */
public interface ItemListener extends FlowListener {
    /** "See all" of a section header. */
    void onSeeAllClick(SectionHeaderBlock.SectionType type);

    /** The icon of a section header (the RSS section's menu). */
    void onSectionIconClick(SectionHeaderBlock.SectionType type, View view);

    /** The context menu of a bookmarked page set. */
    void onPageSetMenuClick(PageSet pageSet, View view);
}

package app.listeners;

import android.view.View;

import app.feed.SectionHeaderBlock;
import app.flow.FlowListener;
import app.paging.PageSet;

/** What the rows of a feed ask their screen to do. */
public interface ItemListener extends FlowListener {
    /**
     * Each call names the section by its type. The icon call also passes the tapped view.
     */
    void onSeeAllClick(SectionHeaderBlock.SectionType type);

    void onSectionIconClick(SectionHeaderBlock.SectionType type, View view);

    /**
     * view is the view that was tapped for the page set's menu.
     */
    void onPageSetMenuClick(PageSet pageSet, View view);
}

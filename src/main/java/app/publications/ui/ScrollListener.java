package app.publications.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a section row's inner scroll position in the adapter's recyclerStates once scrolling
 * stops, so the row comes back where the user left it.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSectionAdapter adapter;
    public final String sectionType;

    public ScrollListener(PublicationsSectionAdapter adapter, String sectionType) {
        this.adapter = adapter;
        this.sectionType = sectionType;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Saved only once scrolling settles, not on every frame; without a layout manager there is
        // no state to save.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
            return;
        }
        // The row is looked up by section type when saving. A missing section (-1) or an index
        // past recyclerStates is skipped.
        int position = adapter.presenter.getSectionIds().indexOf(sectionType);
        if (position >= 0 && position < adapter.recyclerStates.size()) {
            adapter.recyclerStates.set(position, recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }
}

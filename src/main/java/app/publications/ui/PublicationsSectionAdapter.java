/*
 * Shows one row per section id from the presenter, each with a header title and an inner section
 * view of items. A row binds items only when the section's LiveData holds a loaded resource, and
 * it then observes that LiveData for later changes. Each inner list's scroll state is kept in
 * recyclerStates by position: it is saved in onViewRecycled and handed back on the next bind of
 * that position.
 */
package app.publications.ui;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.sunstar.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.errors.PublicationsPresenter;
import app.errors.PublicationsSection;
import app.payment.BaseController;
import app.payment.ControllerLifecycleOwner;
import xa.Resource;

public final class PublicationsSectionAdapter extends RecyclerView.Adapter {
    public final PublicationsPresenter presenter;
    public final SectionListener listener;
    /**
     * Holds one slot per section position, null until that row is first recycled. The list is
     * sized from the section count at construction and never resized here.
     */
    public final List<Parcelable> recyclerStates;
    public final ControllerLifecycleOwner<BaseController> lifecycleOwner;

    public PublicationsSectionAdapter(PublicationsPresenter presenter, ControllerLifecycleOwner<BaseController> viewLifecycleOwner, SectionListener listener) {
        super();
        this.presenter = presenter;
        this.lifecycleOwner = viewLifecycleOwner;
        this.listener = listener;
        // Pre-filling with nulls lets set(position, ...) in onViewRecycled work for any position
        // without growing the list. For example, 4 section ids give [null, null, null, null].
        int count = presenter.getSectionIds().size();
        ArrayList<Parcelable> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add((Parcelable) null);
        }
        this.recyclerStates = list;
    }

    @Override
    public int getItemCount() {
        return presenter.getSectionIds().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder sectionHolder = (SectionViewHolder) holder;

        PublicationsHeaderView headerView = sectionHolder.headerView;
        PublicationsSectionView sectionView = sectionHolder.sectionView;

        // The section id, title and section data are all looked up by the same adapter position,
        // so the presenter's lists must stay aligned.
        String sectionType = (String) presenter.getSectionIds().get(position);
        List<String> titles = presenter.titles;
        List items = null;
        String title = titles.get(position);

        // Rows whose data is not loaded yet show their title alone: no items, listener or observer.
        LiveData sectionData = (androidx.lifecycle.MutableLiveData) presenter.getSectionData().get(position);
        if (sectionData != null) {
            Resource resource = (Resource) sectionData.getValue();
            if (resource != null) {
                PublicationsSection section = (PublicationsSection) resource.getData();
                if (section != null) {
                    items = section.items;
                }
            }
        }

        if (items != null) {
            // The header flag is true when there are more items than the column count plus one.
            // For example, with a column count of 3, 5 items give true (5 > 4) and 4 items give
            // false.
            int columnCount = headerView.getContext().getResources().getInteger(R.integer.publications_column_count);
            headerView.setTitle(title, items.size() > columnCount + 1);
            // The title listener and the scroll listener both carry the section type, so their
            // callbacks know which section they came from.
            headerView.setListener(new SectionTitleListener(this, sectionType, title));

            // The saved scroll state for this position is handed to the section view, and it is
            // null when none has been saved yet.
            sectionView.bind(items,
                presenter.viewOptions,
                recyclerStates.get(position),
                presenter.settings.publications.layout);

            sectionView.setScrollListener(new ScrollListener(this, sectionType));

            ((androidx.lifecycle.MutableLiveData) presenter.getSectionData().get(position)).observe(lifecycleOwner, new app.observers.SectionObserver(sectionView));
        } else {
            // The header listener is cleared so that a reused holder keeps no click handling from
            // the row it showed before.
            headerView.setTitle(title, false);
            headerView.setListener(null);
            sectionView.update(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = app.ui.ViewUtils.getLayoutInflater(parent);
        View view = inflater.inflate(R.layout.publications_issues_item, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * The inner scroll state is saved before the view's subscriptions are torn down.
     * getAdapterPosition is -1 once the row is gone, and such a row has no state to keep.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        SectionViewHolder sectionHolder = (SectionViewHolder) holder;

        int position = sectionHolder.getAdapterPosition();
        PublicationsSectionView sectionView = sectionHolder.sectionView;

        if (position != RecyclerView.NO_POSITION) {
            recyclerStates.set(position, (Parcelable) sectionView.getRecyclerState());
        }
        // Subscriptions are disposed and the scroll listener removed even when the position is
        // gone. Only the state saving and observer removal depend on a valid position.
        sectionView.subscriptions.dispose();
        sectionView.setScrollListener(null);

        // Removes every observer registered with this adapter's lifecycle owner on that LiveData,
        // including the SectionObserver added in onBindViewHolder.
        if (position != RecyclerView.NO_POSITION && presenter.getSectionData().get(position) != null) {
            ((androidx.lifecycle.MutableLiveData) presenter.getSectionData().get(position)).removeObservers(lifecycleOwner);
        }
    }

    /**
     * Callback supplied at construction and stored on the adapter. It takes a section type and a
     * display name.
     */
    public interface SectionListener {
        void onSectionSelected(String sectionType, String displayName);
    }

}

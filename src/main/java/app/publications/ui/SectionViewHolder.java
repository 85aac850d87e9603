/*
 * Holds the header and section views of one row. They are found by id once, when the holder is
 * created, so rebinding reuses them instead of searching the view tree again; either field is null
 * if the inflated layout lacks that id.
 */
package app.publications.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;
import com.evsanor.sunstar.android.hc.R;

/** A row of PublicationsSectionAdapter (publications_issues_item): a header over its items. */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final PublicationsHeaderView headerView;
    public final PublicationsSectionView sectionView;

    public SectionViewHolder(View view) {
        super(view);
        headerView = view.findViewById(R.id.publications_header);
        sectionView = view.findViewById(R.id.publications_section);
    }
}

package app.publications.ui;

import android.view.View;

/** A click on a section header selects that section (its type and displayed title). */
public final class SectionTitleListener implements View.OnClickListener {
    public final PublicationsSectionAdapter adapter;
    public final String sectionType;
    public final String title;

    public SectionTitleListener(PublicationsSectionAdapter adapter, String sectionType, String title) {
        this.adapter = adapter;
        this.sectionType = sectionType;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time; without one a click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onSectionSelected(sectionType, title);
        }
    }
}

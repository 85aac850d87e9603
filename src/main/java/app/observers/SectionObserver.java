/*
 * Hands the items of each emitted section to the section view's update method, and ignores
 * emissions that carry no section.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import app.errors.PublicationsSection;
import xa.Resource;

/** Shows each new content of a section in its view. */
public final class SectionObserver implements Observer<Resource<PublicationsSection>> {
    public final PublicationsSectionView sectionView;

    public SectionObserver(PublicationsSectionView sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public void onChanged(Resource<PublicationsSection> resource) {
        // A null resource or one whose data is null changes nothing, so the view keeps the items
        // it last received.
        PublicationsSection section = resource == null ? null : resource.getData();
        if (section != null) {
            sectionView.update(section.items);
        }
    }
}

package app.sections;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/** A feed entry that stands for a whole section. */
public class SectionItem {
    public final HomeFeedSection section;

    public SectionItem(HomeFeedSection section) {
        // Stores the given reference; no copy is made.
        this.section = section;
    }
}

/*
 * Holds Collection objects in an ArrayList that also carries the id of the profile they belong to.
 */
package collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;

/** The collections of one profile. */
public class CollectionList extends ArrayList<Collection> {
    /**
     * Public and mutable, so callers can retag the list without copying its elements.
     */
    public String profileId;

    public CollectionList(String profileId) {
        this.profileId = profileId;
    }
}

/*
 * Holds the hub's lists and compares them by value, so two snapshots with equal contents count as
 * equal. Every field except newspapers starts as an empty collection. update replaces all five
 * fields from another instance.
 */
package td;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the publications hub shows: its titles (newspapers), the issues listed for them, and the
 * latest issues of each title keyed by cid.
 */
public class PublicationData {
    public List<HubItem.Newspaper> newspapers;
    public List<HubItem.Newspaper> issues = new ArrayList<>();
    public Map<String, List<HubItem.Newspaper>> latestIssues = new LinkedHashMap<>();
    public List<HubItem.Category> catalogs = new ArrayList<>();
    public List<HubItem> collections = new ArrayList<>();

    /**
     * One instance shared by every user of EMPTY, so a change to its fields or lists shows
     * everywhere it is used.
     */
    public static final PublicationData EMPTY = new PublicationData(new ArrayList<>());

    public PublicationData(List<HubItem.Newspaper> newspapers) {
        this.newspapers = newspapers;
    }

    /**
     * Copies references, not contents: afterwards both objects share the same lists and map.
     */
    public void update(PublicationData data) {
        newspapers = data.newspapers;
        issues = data.issues;
        latestIssues = data.latestIssues;
        catalogs = data.catalogs;
        collections = data.collections;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PublicationData)) {
            return false;
        }
        PublicationData other = (PublicationData) o;
        // newspapers goes through Objects.equals because the constructor may receive null, while
        // the other fields start as non-null collections.
        return java.util.Objects.equals(newspapers, other.newspapers) && issues.equals(other.issues)
                && latestIssues.equals(other.latestIssues) && catalogs.equals(other.catalogs)
                && collections.equals(other.collections);
    }

    @Override
    public int hashCode() {
        // Built from the same five fields as equals, so equal instances hash alike.
        return java.util.Objects.hash(newspapers, issues, latestIssues, catalogs, collections);
    }
}

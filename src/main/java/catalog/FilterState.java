package catalog;

/** The feed's current filter: which profile and which collection it shows. */
public class FilterState {
    /**
     * Either id may be null; nothing here checks them.
     */
    public String profileId;
    public String collectionId;
}

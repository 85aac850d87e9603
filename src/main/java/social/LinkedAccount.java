package social;

/** The account of a social network linked to the user: its user id there and the name it shows. */
public class LinkedAccount {
    /**
     * Built by parseLinkedAccounts, provider is never null; userId and displayName may be null.
     */
    public final String provider;
    public final String userId;
    public final String displayName;

    public LinkedAccount(String provider, String userId, String displayName) {
        this.provider = provider;
        this.userId = userId;
        this.displayName = displayName;
    }
}

package bundles;

/** A bundle subscription the user holds. */
public class UserBundle {
    public final String id;
    public final String title;

    public UserBundle(String id, String title) {
        this.id = id;
        this.title = title;
    }
}

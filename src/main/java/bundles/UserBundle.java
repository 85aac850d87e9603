package bundles;

/** A bundle subscription the user holds. */
public class UserBundle {
    /**
     * Plain record; every field is null until set.
     */
    public String id;
    public String title;
}

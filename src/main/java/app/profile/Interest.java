package app.profile;

/** A topic the user can follow in the onboarding interests list. */
public class Interest {
    public final String id;
    public final String name;

    public Interest(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

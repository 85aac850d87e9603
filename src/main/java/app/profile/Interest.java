package app.profile;

/** A topic the user can follow in the onboarding interests list. */
public class Interest {
    /**
     * Plain holder; both fields stay null until assigned.
     */
    public String id;
    public String name;
}

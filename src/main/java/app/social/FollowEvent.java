package app.social;

/** Posted when a follow request finished: the feed id and whether it is followed now; error when it failed. */
public class FollowEvent {
    public final String id;
    public final boolean followed;
    public final Throwable error;

    public FollowEvent(String id, boolean followed, Throwable error) {
        this.id = id;
        this.followed = followed;
        this.error = error;
    }
}

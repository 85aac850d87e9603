package app.follow;

/** Whether the user follows an author or a tag. */
public class FollowState {
    /**
     * Mutable so a toggle can flip it in place.
     */
    public boolean following;

    public FollowState(boolean following) {
        this.following = following;
    }
}

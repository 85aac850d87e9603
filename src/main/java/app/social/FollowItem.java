package app.social;

/** A feed the user can follow: its id and whether it is followed now. */
public class FollowItem {
    public final String id;
    public final String title;
    public final Feed feed;

    public FollowItem(String id, String title, boolean followed) {
        this.id = id;
        this.title = title;
        this.feed = new Feed(new Status(followed));
    }

    public static class Feed {
        public final Status status;

        public Feed(Status status) {
            this.status = status;
        }
    }

    public static class Status {
        public boolean isFollowed;

        public Status(boolean followed) {
            isFollowed = followed;
        }
    }
}

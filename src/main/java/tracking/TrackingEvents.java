package tracking;

/** Names of tracked screens. */
public final class TrackingEvents {
    private TrackingEvents() {
    }

    public enum Screen {
        /**
         * name() gives "imageGallery" exactly as spelled here.
         */
        imageGallery
    }
}

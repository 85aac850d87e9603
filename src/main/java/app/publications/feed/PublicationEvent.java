package app.publications.feed;

import app.common.Event;

/** One-time events of the publications hub, published through PublicationViewModel.events. */
public abstract class PublicationEvent extends Event {

    /** The hub shows its details state. */
    public static final class ShowDetails extends PublicationEvent {
    }

    /** The publications picker is to be opened. */
    public static final class OpenPublicationsEvent extends PublicationEvent {
    }

    /** Another service was made the current one. */
    public static final class ServiceSelectedEvent extends PublicationEvent {
    }
}

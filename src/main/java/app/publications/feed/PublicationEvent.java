package app.publications.feed;

import app.common.Event;

/** One-time events of the publications hub, published through PublicationViewModel.events. */
public abstract class PublicationEvent extends Event {

    /**
     * These events carry no data; receivers tell them apart by class.
     */
    public static final class ShowDetails extends PublicationEvent {
    }

    public static final class OpenPublicationsEvent extends PublicationEvent {
    }

    public static final class ServiceSelectedEvent extends PublicationEvent {
    }
}

package app.events;

import app.navigation.Destinations;

/** Posted on the event bus when the user navigates to a main destination. */
public class NavigationEvent {
    /**
     * Set once. Listeners read which main destination was chosen.
     */
    public final Destinations.Destination destination;

    public NavigationEvent(Destinations.Destination destination) {
        this.destination = destination;
    }
}

package ph;

/** Posted on the EventBus when the publications hub should show its details state. */
public final class DetailsRequestedEvent {
}

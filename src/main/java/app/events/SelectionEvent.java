package app.events;

/**
 * Posted on the EventBus when the user has made a selection in the publications picker.
 */
public final class SelectionEvent {
}

package zb;

/** Posted on the EventBus when the user's library (downloaded issues) changed. */
public final class LibraryChangedEvent {
}

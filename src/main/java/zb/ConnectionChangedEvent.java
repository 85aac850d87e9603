package zb;

/** Posted on the EventBus when the network connection went up or down. */
public final class ConnectionChangedEvent {
}

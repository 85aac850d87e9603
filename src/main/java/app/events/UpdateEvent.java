package app.events;

/**
 * Posted on the EventBus when content was updated; value names what changed.
 */
public final class UpdateEvent {
    /**
     * Typed as Object, so a listener checks its class before casting.
     */
    public final Object value;

    public UpdateEvent(Object value) {
        this.value = value;
    }
}

package zb;

/** Posted on the EventBus when the user's favourite titles changed. */
public final class FavoritesChangedEvent {
}

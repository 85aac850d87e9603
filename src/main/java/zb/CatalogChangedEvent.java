package zb;

/** Posted on the EventBus when the catalog (titles, issues) changed. */
public final class CatalogChangedEvent {
}

package zb;

/** Posted on the EventBus when the loaded issues were reset (e.g. after a service change). */
public final class IssuesResetEvent {
}

package of;

/** The state of an issue download. */
public enum DownloadStatus {
    NONE,
    IN_PROGRESS,
    COMPLETED,
    /**
     * A cancelled download and an aborted one share this state.
     */
    CANCELLED_OR_ABORTED
}

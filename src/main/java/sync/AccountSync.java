package sync;

/** Synchronisation of an account's data with the server. */
public final class AccountSync {
    private AccountSync() {
    }

    /**
     * Callbacks for a sync's start and its two endings.
     */
    public interface Listener {
        void onSyncStarted();

        void onSyncCompleted();

        void onSyncFailed();
    }
}

package xa;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * A pending request for an issue's purchase data; its listener hears the answer unless the
 * request was cancelled first.
 */
public class IssueLoader {
    public interface Listener {
        void onIssuesLoaded(GetIssuesResponse response);

        void onIssuesLoadedInDialog(GetIssuesResponse response);
    }

    public Listener listener;
    public boolean cancelled;

    public IssueLoader(Listener listener) {
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        listener = null;
    }
}

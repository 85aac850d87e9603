package app.status;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;

import xa.Resource;

/**
 * Keeps a screen's LoadingStatusView in step with the state of its content.
 */
public final class ScreenTracker {
    /** The class name of the screen last shown, as tracked. */
    public static String currentScreen;

    private ScreenTracker() {
    }

    /** Records screen as the one being shown. */
    public static void track(Object screen) {
        currentScreen = screen.getClass().getName();
    }

    /**
     * Shows the spinner while loading without data and the error with its retry button after a
     * failure without data; once there is data, or it has loaded, the status view is hidden.
     * message, when not null, replaces the error's own message.
     */
    public static void update(Resource resource, LoadingStatusView statusView, String message) {
        if (resource == null || statusView == null) {
            return;
        }
        boolean hasData = resource.getData() != null;
        if (resource instanceof Resource.LoadingResource && !hasData) {
            statusView.showLoading(null);
        } else if (resource instanceof Resource.ErrorResource && !hasData) {
            String text = message != null ? message : ((Resource.ErrorResource) resource).getMessage();
            // An error without its own text says that the server could not be reached.
            statusView.showError(text == null || text.isEmpty()
                    ? statusView.getContext().getString(R.string.error_contacting_server) : text);
        } else {
            statusView.hide();
        }
    }
}

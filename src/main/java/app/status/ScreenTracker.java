package app.status;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;

import xa.Resource;

/**
 * Keeps a screen's LoadingStatusView in step with the state of its content.
 */
public final class ScreenTracker {
    public static String currentScreen;

    private ScreenTracker() {
    }

    public static void track(Object screen) {
        currentScreen = screen.getClass().getName();
    }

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

package app.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records the app's analytics events in order; each is also written to the log. */
public class AnalyticsTracker {
    /** What a checkout buys. */
    public enum PurchaseType { SingleCopy, BundleSubscription, PremiumSubscription }

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** Records the start of a checkout, e.g. "checkout:SingleCopy". */
    public void trackCheckout(PurchaseType type) {
        track("checkout:" + type.name());
    }

    /** Records that the free trial has expired, seen from context's screen. */
    public void trackFreeTrialExpired(android.content.Context context) {
        track("freeTrialExpired");
    }

    /** Records that complimentary access was shown, seen from context's screen. */
    public void trackComplimentaryAccess(android.content.Context context) {
        track("complimentaryAccess");
    }

    public void track(String eventName) {
        events.add(eventName);
        Log.d("Analytics", eventName);
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** Records a screen's event, e.g. "imageGallery:pauseReStart:gallery:url:2". */
    public void trackEvent(tracking.TrackingEvents.Screen screen, String action, String category, String label, long value) {
        track(screen.name() + ":" + action + ":" + category + ":" + label + ":" + value);
    }

    /** Records an event of a category in a section, e.g. "HotSpotServices:Proceed:Publications". */
    public void trackEvent(analytics.AnalyticsEvents.Category category, analytics.AnalyticsEvents.Action action,
                           analytics.AnalyticsEvents.Section section) {
        track(category.name() + ":" + action.name() + ":" + section.name());
    }
}

/*
 * Fetches one service's subscription from GET account/Subscription through a newly built
 * PaymentService and parses it with SubscriptionInfo.fromJson.
 */
package billing;

import com.evsanor.pressreader.android.core.Service;

import accountdata.SubscriptionInfo;
import app.core.AppServices;
import app.api.PaymentService;
import app.api.SessionManager;
import app.api.UserConfig;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Loads the service's subscription from the server (GET account/Subscription) off the main thread. */
public final class SubscriptionLoader {
    private SubscriptionLoader() {
    }

    /**
     * Nothing runs until the Single is subscribed, and subscribing happens on the io scheduler. A
     * failed request or parse arrives as the Single's error.
     */
    public static Single<SubscriptionInfo> load(Service service) {
        AppServices services = AppServices.get();
        return new PaymentService(services.getAppConfig(), new SessionManager(), true, new UserConfig(), services.context)
                .get("account/Subscription", service)
                .map(SubscriptionInfo::fromJson)
                .subscribeOn(Schedulers.io());
    }
}

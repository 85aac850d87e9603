/*
 * Runs one store purchase for a product id and turns the store's paid flag into a Completable.
 */
package app.premium;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;

import app.core.AppServices;
import app.mylibrary.BillingSession;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Buys a premium subscription through the store; completes when the store reports it paid. */
public final class PremiumPurchase {
    public static class NotPurchasedException extends Exception {
        public NotPurchasedException(String productId) {
            super("The purchase of " + productId + " was not completed");
        }
    }

    private PremiumPurchase() {
    }

    public static Completable purchase(Activity activity, Service service, String productId, String offerToken) {
        // A fresh billing session is opened as soon as purchase() is called, before anyone
        // subscribes.
        BillingSession session = AppServices.get().createBillingSession(activity);
        // The purchase runs on the io scheduler. A false answer becomes a NotPurchasedException
        // error, and doFinally closes the session after success, error or disposal.
        return session.purchase(new IapProduct(productId, null, null), false)
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(paid -> paid
                        ? Completable.complete()
                        : Completable.error(new NotPurchasedException(productId)))
                .doFinally(session::close);
    }
}

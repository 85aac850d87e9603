package app.subscription;

import com.google.gson.JsonElement;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.format.Formats;

/**
 * Subscribes the service to a bundle (POST payment/Subscribe with bundleId, and for a newspaper
 * of a bundle its productId and expiration date). Runs on the thread that calls it.
 */
public class SubscriptionCallable implements Callable<JsonElement> {
    public final PurchaseContext context;
    public final int bundleId;
    public final String product;
    public final Date terminated;

    public SubscriptionCallable(PurchaseContext context, int bundleId, String product, Date terminated) {
        this.context = context;
        this.bundleId = bundleId;
        this.product = product;
        this.terminated = terminated;
    }

    @Override
    public JsonElement call() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("bundleId", String.valueOf(bundleId));
        if (product != null) {
            params.put("productId", product);
        }
        if (terminated != null) {
            params.put("expiration", Formats.DATE_FORMAT.format(terminated));
        }
        return context.controller.paymentClient.paymentService
                .post("payment/Subscribe", context.service, params)
                .blockingGet();
    }
}

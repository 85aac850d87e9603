/*
 * Loads the products an account owns through GET account/Products and keeps the parsed list per
 * service id. Later calls for the same service return that list without a request unless refresh
 * is set. The lookup runs on the caller's thread and the store in the request's map step, so both
 * lock on the map.
 */
package catalog;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.PaymentService;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import products.PurchasedProduct;

/**
 * The products each account owns (GET account/Products: {"products":[...]}), kept after the first
 * load of each service.
 */
public class ProductsRepository {
    private final PaymentService paymentService;
    /**
     * Service id to the last list loaded for it.
     */
    private final Map<Long, List<PurchasedProduct>> cache = new HashMap<>();

    public ProductsRepository(PaymentService paymentService) {
        this.paymentService = paymentService;
    }

    public Single<List<PurchasedProduct>> getProducts(Service service, boolean refresh, boolean activeOnly) {
        synchronized (cache) {
            List<PurchasedProduct> known = cache.get(service.getId());
            // A cached list is returned at once. refresh skips it, and the new list replaces the
            // old one.
            if (known != null && !refresh) {
                return Single.just(known);
            }
        }
        return paymentService.request("account/Products", service)
                .param("activeOnly", activeOnly)
                .get()
                .map(json -> {
                    List<PurchasedProduct> products = parse(json);
                    synchronized (cache) {
                        cache.put(service.getId(), products);
                    }
                    return products;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Anything other than an object with a "products" array, null included, gives an empty list.
     * Each item goes through PurchasedProduct.fromJson, and a ParseException there fails the whole
     * request.
     */
    static List<PurchasedProduct> parse(JsonElement json) throws java.text.ParseException {
        List<PurchasedProduct> products = new ArrayList<>();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("products")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("products")) {
                products.add(PurchasedProduct.fromJson(item.getAsJsonObject()));
            }
        }
        return products;
    }
}

/*
 * Holds the payment options screen's state. initialize must run first: it stores the issue
 * response from the arguments and the flags, then either fetches featured products or marks
 * loading finished. The fetch runs on the io scheduler, drops trial products unless showTrials is
 * set, and publishes a PurchaseState on the main thread. Purchases go through a billing session
 * and publish a PaymentEvent. Both kinds of subscription go into one CompositeDisposable, which
 * onCleared disposes.
 */
package model;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.core.AppServices;
import products.Product;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * State of the payment options screen: loads the featured products for the issue in the
 * arguments and runs in-app purchases through the billing session.
 */
public class PaymentViewModel extends ViewModel {
    /**
     * Set by initialize and not read here, so callers can use it to tell whether setup has already
     * run.
     */
    public boolean initialized;
    /**
     * Starts as loading with no products, so an observer sees a loading state even before
     * initialize runs.
     */
    public final MutableLiveData<PurchaseState> state = new MutableLiveData<>(new PurchaseState(true, null, null));
    public final MutableLiveData<PaymentEvent> events = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GetIssuesResponse issuesResponse;
    private boolean renewal;
    private boolean showTrials;
    private boolean iapAllowed;

    public void initialize(Bundle args, boolean renewal, boolean loadFeatured, boolean showTrials, boolean iapAllowed) {
        initialized = true;
        // Null args or a missing entry leave issuesResponse null, and the fetch then sends a null
        // cid.
        this.issuesResponse = args == null ? null : args.getParcelable("get_issues_result");
        this.renewal = renewal;
        this.showTrials = showTrials;
        this.iapAllowed = iapAllowed;
        if (loadFeatured) {
            loadFeaturedProducts();
        } else {
            // With no fetch, loading ends at once with an empty product list and no error.
            state.setValue(new PurchaseState(false, null, null));
        }
    }

    void loadFeaturedProducts() {
        // Announces loading again, so a repeated call shows progress again.
        state.setValue(new PurchaseState(true, null, null));
        ApiRequest request = new ApiRequest(ServerConfig.getDefault(), "catalog/FeaturedProducts")
                .param("cid", issuesResponse == null ? null : issuesResponse.cid)
                .param("renewal", renewal);
        // Success and failure both end loading; on failure the product list is empty and the error
        // is kept for the screen.
        disposables.add(request.get()
                .map(this::parseProducts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> state.setValue(new PurchaseState(false, products, null)),
                        error -> state.setValue(new PurchaseState(false, null, error))));
    }

    List<Product> parseProducts(JsonElement json) {
        List<Product> products = new ArrayList<>();
        // A reply that is not an object, or has no "products" key, gives an empty list rather than
        // an error.
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("products")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("products")) {
                Product product = Product.fromJson(item.getAsJsonObject());
                // With showTrials false, any product with trialDays above zero is dropped; for
                // example trialDays 7 is skipped and 0 is kept.
                if (showTrials || !product.hasTrial()) {
                    products.add(product);
                }
            }
        }
        return products;
    }

    public void purchase(Activity activity, IapProduct product, boolean consumable) {
        // When IAP is not allowed, a failed event with a null message is published at once and no
        // billing session is created.
        if (!iapAllowed) {
            events.setValue(new PaymentEvent(false, null));
            return;
        }
        disposables.add(AppServices.get().createBillingSession(activity)
                .purchase(product, consumable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(purchased -> events.setValue(new PaymentEvent(purchased, null)),
                        error -> events.setValue(new PaymentEvent(false, error.getMessage()))));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}

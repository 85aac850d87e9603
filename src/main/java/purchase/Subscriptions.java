/*
 * Shows a dialog of subscription plans fetched from the server. show starts the request; the reply
 * is parsed into a list on an IO thread, and showPlans builds the dialog on the main thread and
 * keeps it in popup. onDismiss is read when the dialog is built, while listener is read only when
 * a row is tapped. Each request is added to disposables, so the owner can dispose it.
 */
package purchase;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.registration.Subscription;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import com.evsanor.pressreader.android.core.net.ApiRequest;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The subscription plan picker: loads the plans the server offers and lists them in a popup; the
 * plan the user taps goes to the listener.
 */
public class Subscriptions {
    public interface Listener {
        void onSubscriptionSelected(Subscriptions subscriptions, Subscription subscription);
    }

    public final Activity activity;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Listener listener;
    public android.content.DialogInterface.OnDismissListener onDismiss;
    public Dialog popup;

    public Subscriptions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call starts a new request and can open another popup. Errors are only printed, and no
     * dialog appears.
     */
    public void show() {
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "subscriptions/Plans").get()
                .map(Subscriptions::parsePlans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPlans, Throwable::printStackTrace));
    }

    /**
     * A null reply, a non-object, or an object without "subscriptions" gives an empty list rather
     * than an error. Each array element must be an object, otherwise getAsJsonObject throws inside
     * the map step and the error path of show runs. Plans keep the server's order.
     */
    static List<Subscription> parsePlans(JsonElement json) {
        List<Subscription> plans = new ArrayList<>();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("subscriptions")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("subscriptions")) {
                plans.add(Subscription.fromJson(item.getAsJsonObject()));
            }
        }
        return plans;
    }

    void showPlans(List<Subscription> plans) {
        // A finishing activity cannot host a dialog, so the reply is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] titles = new String[plans.size()];
        for (int i = 0; i < plans.size(); i++) {
            Subscription plan = plans.get(i);
            // For example, title "Monthly" and price "9.99" show as "Monthly - 9.99"; with a null
            // price only the title shows.
            titles[i] = plan.price == null ? plan.title : plan.title + " - " + plan.price;
        }
        popup = new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> {
                    if (listener != null) {
                        // which is the tapped row's index, and rows follow the plans' order, so it
                        // maps straight back to the plan.
                        listener.onSubscriptionSelected(this, plans.get(which));
                    }
                })
                .setOnDismissListener(onDismiss)
                .show();
    }
}

/*
 * Sends one PurchaseIssue request built from the public fields, keeping its subscription in
 * running so that only one request is live at a time. start() reads the fields at call time and
 * runs the request and result mapping on the io scheduler. It then hands either a PurchaseResult
 * or a Throwable to resultListener.
 */
package app.purchase;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;

import java.util.Date;
import java.util.Map;

import app.billing.PaymentClient;
import app.billing.PurchaseResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The purchase of one issue. A confirmed purchase charges the account; an unconfirmed one only
 * asks the server for the total. The result is delivered on the main thread.
 */
public class IssuePurchase {
    public interface ResultListener {
        void onPurchaseResult(IssuePurchase purchase, PurchaseResult result, Throwable error);
    }

    public final Activity activity;
    public final PaymentClient paymentClient;
    public String cid;
    public Date issueDate;
    public Service service;
    public String issueInfo;
    public String priceInfo;
    public String purchaseInfo;
    public boolean confirmed;
    public ResultListener resultListener;
    private Disposable running;

    public IssuePurchase(Activity activity, PaymentClient paymentClient) {
        this.activity = activity;
        this.paymentClient = paymentClient;
    }

    public void start() {
        // A second start() drops the earlier request first, so that request's result is never
        // delivered.
        cancel();
        // The last argument is true when the purchase is not confirmed, which asks for a quote
        // only; the returned map must be mutable for the puts below.
        Map<String, String> order = paymentClient.orderMapper.issueOrder(cid, issueDate, issueInfo, null, !confirmed);
        if (priceInfo != null) order.put("priceInfo", priceInfo);
        if (purchaseInfo != null) order.put("purchaseInfo", purchaseInfo);
        running = paymentClient.paymentService.post("payment/PurchaseIssue", service, order)
                .map(paymentClient.resultMapper::map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deliver(result, null), error -> deliver(null, error));
    }

    private void deliver(PurchaseResult result, Throwable error) {
        // Cleared before the listener runs, so isRunning() is already false there and the listener
        // may call start() again.
        running = null;
        if (resultListener != null) {
            resultListener.onPurchaseResult(this, result, error);
        }
    }

    public boolean isRunning() {
        return running != null;
    }

    public void cancel() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }
}

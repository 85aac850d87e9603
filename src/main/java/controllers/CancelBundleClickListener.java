/*
 * A dialog click handler that posts a bundles/cancel request with the owner's service id and the
 * bundle id. The request runs on the io scheduler and reports back on the main thread. Success
 * tells the account manager that the account changed; failure shows the error message in a toast.
 */
package controllers;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.account.AccountDetailsFragment;
import bundles.UserBundle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * Yes on "cancel this bundle?": POST bundles/cancel (service, bundle); afterwards the account
 * listeners are told and the user sees the outcome.
 */
public final class CancelBundleClickListener implements DialogInterface.OnClickListener {
    public final AccountDetailsFragment owner;
    public final UserBundle bundle;

    public CancelBundleClickListener(AccountDetailsFragment owner, UserBundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored, so this listener should only be attached to the
        // confirming button.
        new ApiRequest(ServerConfig.getDefault(), "bundles/cancel")
                .param("service", owner.service.getId())
                .param("bundle", bundle.id)
                .post()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> app.core.AppServices.get().getAccountManager().notifyChanged(),
                        error -> {
                            // The reply can come after the fragment leaves its activity. Without
                            // an activity there is nothing to show a toast on, so the toast is
                            // skipped.
                            if (owner.getActivity() != null) {
                                Toast.makeText(owner.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
    }
}

/*
 * Handles the confirm buttons of account dialogs on the More screen by running account work in the
 * background behind a processing spinner. Both modes ignore the click once the controller is
 * finishing. Otherwise they dismiss the dialog, show a ProgressDialog and run the work on the io
 * scheduler. The outcome is delivered on the main thread to ProcessingDoneCallback, and the
 * subscription is added to the controller's disposables.
 */
package app.freetrial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetRequest;
import com.google.gson.JsonElement;
import com.evsanor.sunstar.android.hc.R;

import app.account.AccountCallable;
import app.core.AppServices;
import app.sources.RequestSource;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ProcessingDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MoreController controller;
    public final Activity activity;
    public final Service service;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
            {
                if (!controller.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog progress = ProgressDialog.show(activity, "", AppServices.get().context.getText(R.string.dlg_processing));
                    // Mode 0 runs AccountCallable with argument 3 on its own and passes the
                    // progress dialog to callback mode 1.
                    Single<JsonElement> task = Single.fromCallable(new AccountCallable(service, 3));
                    controller.disposables.add(task.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProcessingDoneCallback(controller, progress, 1)));
                    return;
                }
                return;
            }
            default:
            {
                if (!controller.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog progress = ProgressDialog.show(activity, "", AppServices.get().context.getText(R.string.dlg_processing));
                    // Any mode other than 0 first loads v1/accounts/current. flatMap then discards
                    // that result and runs AccountCallable with argument 2, so if the first
                    // request fails, the second never runs and the error reaches the callback.
                    RequestSource request = new NetRequest(service, "v1/accounts/current").request();
                    Single<JsonElement> accountTask = request.load();
                    Single<JsonElement> task = Single.fromCallable(new AccountCallable(service, 2));
                    Single<JsonElement> chained = accountTask.flatMap(account -> task);
                    controller.disposables.add(chained.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProcessingDoneCallback(controller, progress, 0)));
                    return;
                }
                return;
            }
        }
    }

    public ProcessingDialogListener(MoreController controller, Activity activity, Service service, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
        this.service = service;
    }
}

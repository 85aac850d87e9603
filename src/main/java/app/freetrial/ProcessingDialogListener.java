package app.freetrial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetRequest;
import com.evsanor.sunstar.android.hc.R;

import app.account.AccountCallable;
import app.core.AppServices;
import app.disposal.DisposableBag;
import app.mainthread.MainThreadSchedulers;
import app.schedulers.BackgroundSchedulers;
import app.sources.RequestSource;
import app.tasks.CallableTask;
import app.tasks.ChainedTask;
import app.tasks.SourceTask;

/**
 * One click handler serving two dialogs, selected by mode; both show a progress dialog and run an
 * account call on the io scheduler, then deliver the result on the main thread.
 */
public final class ProcessingDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MoreController controller;
    public final Activity activity;
    public final Service service;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any mode other than 0 takes the default branch, so only 0 is special.
        switch (this.mode) {
            case 0:
            {
                MoreController controller = this.controller;
                Activity it = this.activity;
                final Service service = this.service;
                // When the controller is finishing, the click does nothing, not even dismissing
                // the dialog.
                if (!controller.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog mProgress = ProgressDialog.show(it, "", AppServices.get().context.getText(R.string.dlg_processing));
                    DisposableBag disposables = controller.disposables;
                    CallableTask task = new CallableTask(new AccountCallable(service, 3));
                    // Adding the subscription to the controller's bag ties its lifetime to the
                    // controller; the callback with flag 1 receives the progress dialog.
                    disposables.add(task.subscribeOn(BackgroundSchedulers.io).observeOn(MainThreadSchedulers.mainThread())
                            .subscribe(new ProcessingDoneCallback(controller, mProgress, 1)));
                    return;
                }
                return;
            }
            default:
            {
                MoreController controller = this.controller;
                Activity it = this.activity;
                final Service service = this.service;
                if (!controller.isFinishing()) {
                    dialogInterface.dismiss();
                    ProgressDialog mProgress = ProgressDialog.show(it, "", AppServices.get().context.getText(R.string.dlg_processing));
                    DisposableBag disposables = controller.disposables;
                    // The current-account request runs first and the account call second, chained,
                    // so the call with 2 starts only after the request.
                    RequestSource request = new NetRequest(service, "v1/accounts/current").request();
                    SourceTask accountTask = new SourceTask<>(request);
                    CallableTask task = new CallableTask(new AccountCallable(service, 2));
                    ChainedTask chained = new ChainedTask(accountTask, task);
                    disposables.add(chained.subscribeOn(BackgroundSchedulers.io).observeOn(MainThreadSchedulers.mainThread())
                            .subscribe(new ProcessingDoneCallback(controller, mProgress, 0)));
                    return;
                }
                return;
            }
        }
    }

    /**
     * Mode picks the branch in onClick: 0 runs the single account call, anything else runs the
     * chained request.
     */
    public ProcessingDialogListener(MoreController controller, Activity activity, Service service, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
        this.service = service;
    }
}

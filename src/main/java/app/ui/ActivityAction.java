package app.ui;

import android.app.Activity;

import app.base.BaseActivity;
import io.reactivex.rxjava3.functions.Action;

/** Jobs run on an activity when work ends; kind 1 hides the activity's progress indicator. */
public final class ActivityAction implements Action {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }
}

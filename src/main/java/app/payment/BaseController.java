package app.payment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import app.base.BaseActivity;
import app.base.MainActivity;
import app.core.AppServices;
import app.navigation.Navigation;

/**
 * Base of the app's Conductor screens: reaches the activity and its dialog router, the navigation
 * facade, and keeps the screen's view models until it is destroyed.
 */
public abstract class BaseController extends Controller {
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public BaseController() {
        super();
    }

    public BaseController(Bundle args) {
        super(args);
    }

    public MainActivity getActivityAsMain() {
        return (MainActivity) getActivity();
    }

    public BaseActivity getActivityAsBase() {
        return (BaseActivity) getActivity();
    }

    public Router getDialogRouter() {
        return getActivityAsMain().getDialogRouter();
    }

    public Navigation getPageController() {
        return AppServices.get().navigation;
    }

    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onDestroy() {
        viewModelStore.clear();
        super.onDestroy();
    }
}

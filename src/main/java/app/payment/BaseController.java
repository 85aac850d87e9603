/*
 * Gives the app's Conductor controllers a lifecycle owner, a view-model store, a second lifecycle
 * owner scoped to each view, and a disposable container that is cleared when the view is
 * destroyed. A lifecycle listener registered in an instance initializer moves both lifecycles in
 * step with Conductor's view creation, attach, detach and destroy callbacks. Helpers reach the
 * hosting activity, its main and dialog routers and the navigation service, and show or hide the
 * activity's progress dialog. finish pops the controller, or the dialog holding it, and the result
 * variant then reports to the target controller.
 */
package app.payment;

import android.os.Bundle;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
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
public abstract class BaseController extends Controller implements LifecycleOwner {
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * Moves to CREATED before a view is made, RESUMED while attached, CREATED on detach and
     * DESTROYED in onDestroy.
     */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public BaseController() {
        super();
    }

    public BaseController(Bundle args) {
        super(args);
    }

    public MainActivity getActivityAsMain() {
        // Throws a ClassCastException when the host activity is not a MainActivity;
        // getDialogRouter relies on this too.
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

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public Router getMainRouter() {
        // Returns the content router that MainController finds inside the activity's main router,
        // or null when the controller is detached or the activity is not a BaseActivity.
        return getActivity() instanceof BaseActivity ? app.menu.MainController.contentRouter(((BaseActivity) getActivity()).getMainRouter()) : null;
    }

    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onDestroy() {
        // View models are cleared first, then the lifecycle is marked destroyed, and only then
        // does Conductor's own teardown run.
        viewModelStore.clear();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }

    // ---- view lifecycle, dialogs and finishing (used by the payment and account screens) ----

    private ViewLifecycleOwner viewLifecycleOwner;

    {
        // The instance initializer runs for every constructor, so each subclass gets these
        // callbacks without calling anything.
        addLifecycleListener(new LifecycleListener() {
            @Override
            public void preCreateView(@NonNull Controller controller) {
                // A fresh owner for each view means observers tied to an earlier view are never
                // carried over to the new one.
                viewLifecycleOwner = new ViewLifecycleOwner();
                viewLifecycleOwner.registry.setCurrentState(Lifecycle.State.CREATED);
                lifecycle.setCurrentState(Lifecycle.State.CREATED);
            }

            @Override
            public void postAttach(@NonNull Controller controller, @NonNull View view) {
                lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                if (viewLifecycleOwner != null) {
                    viewLifecycleOwner.registry.setCurrentState(Lifecycle.State.RESUMED);
                }
            }

            @Override
            public void preDetach(@NonNull Controller controller, @NonNull View view) {
                lifecycle.setCurrentState(Lifecycle.State.CREATED);
                if (viewLifecycleOwner != null) {
                    viewLifecycleOwner.registry.setCurrentState(Lifecycle.State.CREATED);
                }
            }

            @Override
            public void preDestroyView(@NonNull Controller controller, @NonNull View view) {
                // CompositeDisposable.clear disposes what was added but keeps the container
                // usable, so the next view can add to it again.
                subscription.clear();
                if (viewLifecycleOwner != null) {
                    viewLifecycleOwner.registry.setCurrentState(Lifecycle.State.DESTROYED);
                    // Between views the field is null, so getViewLifecycleOwner throws until the
                    // next view is created.
                    viewLifecycleOwner = null;
                }
            }
        });
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("The controller has no view");
        }
        return viewLifecycleOwner;
    }

    private static final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Controller " + this + " is not attached to an activity");
        }
        return activity;
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // For example, a controller that is still alive but whose activity is finishing already
        // reports true.
        return isBeingDestroyed() || isDestroyed() || activity == null || activity.isFinishing();
    }

    public Controller getCurrentController() {
        java.util.List<Router> routers = getChildRouters();
        // Child routers are searched from last to first, and the top controller of the first
        // non-empty backstack wins; with no children, or only empty stacks, the controller itself
        // is returned.
        for (int i = routers.size() - 1; i >= 0; i--) {
            java.util.List<com.bluelinelabs.conductor.RouterTransaction> backstack = routers.get(i).getBackstack();
            if (!backstack.isEmpty()) {
                return backstack.get(backstack.size() - 1).controller();
            }
        }
        return this;
    }

    public void finish() {
        DialogController dialog = DialogController.of(this);
        // When DialogController.of returns a dialog for this controller, that dialog is popped
        // instead of the controller itself.
        Controller target = dialog != null ? dialog : this;
        // A controller not yet pushed to any router has nothing to pop, so nothing happens.
        if (target.getRouter() != null) {
            target.getRouter().popController(target);
        }
    }

    public void finishWithTargetController(int resultCode) {
        // Passes no result data.
        finish(resultCode, null);
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(message, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public Navigation getNavController() {
        return AppServices.get().navigation;
    }

    public BaseActivity getActivityInterface() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscription = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public io.reactivex.rxjava3.disposables.CompositeDisposable getSubscription() {
        return subscription;
    }

    public void finish(int resultCode, android.content.Intent data) {
        // The target is read before finish pops this controller.
        Controller target = getTargetController();
        finish();
        if (target != null) {
            // The request code comes from the "requestCode" argument and defaults to 0 when that
            // argument is absent.
            target.onActivityResult(getArgs().getInt("requestCode", 0), resultCode, data);
        }
    }
}

/*
 * onCreateView inflates the screen, takes a child router on the content container and binds a
 * MenuPresenter to the navigation bar and that router. Only a router without a root yet gets Home
 * and the trial check. checkFreeTrial loads the current account on the io scheduler and, on the
 * main thread, may push a FreeTrialExpiredController onto the dialog router. The request
 * subscriptions live in disposables until the view is destroyed. The static helpers find the
 * MainController above a controller, or the tab router inside an outer router.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.NetRequest;
import com.evsanor.sunstar.android.hc.R;
import com.google.gson.JsonObject;

import java.util.List;

import app.freetrial.FreeTrialController;
import app.freetrial.FreeTrialExpiredController;
import app.navigation.Destinations;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import z.ServiceProvider;
import zb.StatusEvent;

/**
 * The main screen shown after the splash: a child router for the tab screens above the bottom
 * tab bar that MenuPresenter builds from the MainMenuBuilder entries. It starts on Home, and shows
 * the free trial screen when the server says the account's trial has expired, again on status changes.
 */
public class MainController extends FreeTrialController {
    /**
     * Created in onCreateView, so it is null before the first view; selectDestination checks for
     * that.
     */
    public MenuPresenter menuPresenter;
    /**
     * The router the tab screens live in. contentRouter hands it to callers that hold the outer
     * router.
     */
    public Router childRouter;
    /**
     * Holds the account requests. Clearing it in onDestroyView stops results that arrive later
     * from being delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MainController() {
        super(null);
    }

    public MainController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.main_screen, container, false);
        childRouter = getChildRouter(view.findViewById(R.id.main_content));
        menuPresenter = new MenuPresenter(getPageController());
        menuPresenter.bind(view.findViewById(R.id.navigation_bar), childRouter);
        // hasRootController tells a fresh router from one that already holds screens; only a fresh
        // one is sent to Home and checked.
        if (!childRouter.hasRootController()) {
            getPageController().openHome(childRouter);
            checkFreeTrial();
        }
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        disposables.clear();
        super.onDestroyView(view);
    }

    void checkFreeTrial() {
        Service service = ServiceProvider.current();
        // With no current service, nothing is requested and no dialog is shown.
        if (service == null) {
            return;
        }
        // subscribeOn runs the request on the io scheduler. observeOn brings the answer back to
        // the main thread, where controllers are pushed.
        disposables.add(new NetRequest(service, "v1/accounts/current").request().load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // Non-object answers are ignored, as are answers that arrive once the
                    // controller has no activity.
                    if (!json.isJsonObject() || getActivity() == null) {
                        return;
                    }
                    JsonObject account = json.getAsJsonObject();
                    // A missing flag reads as false.
                    boolean expired = account.has("freeTrialExpired") && account.get("freeTrialExpired").getAsBoolean();
                    boolean complimentary = account.has("complimentaryAccess") && account.get("complimentaryAccess").getAsBoolean();
                    // Complimentary access also opens the screen, with IS_FREE_TRIAL_EXPIRED false
                    // in that case.
                    if (expired || complimentary) {
                        Bundle args = new Bundle();
                        args.putBoolean("IS_FREE_TRIAL_EXPIRED", expired);
                        // Days left is 0 when the server omits it, so an expired trial without a
                        // count sends true and 0.
                        args.putLong("DAYS_LEFT_ON_FREE_TRIAL", account.has("daysLeftOnFreeTrial") ? account.get("daysLeftOnFreeTrial").getAsLong() : 0L);
                        FreeTrialExpiredController trial = new FreeTrialExpiredController(args);
                        trial.setListener(new FreeTrialExpiredController.FreeTrialListener() {
                            @Override
                            public void onSubscribe() {
                                // Opens the subscriptions in the tab router with the service
                                // captured when the request started. Cancel and close do nothing
                                // here.
                                getPageController().openSubscriptions(childRouter, service);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onClose() {
                            }
                        });
                        getDialogRouter().pushController(RouterTransaction.with(trial));
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void onStatusChanged(StatusEvent.Status status) {
        super.onStatusChanged(status);
        // Each status change loads the account again, so the dialog can be pushed again whenever
        // the answer still reports an expired trial or complimentary access.
        checkFreeTrial();
    }

    public void selectDestination(Destinations.Destination destination) {
        if (menuPresenter != null) {
            menuPresenter.select(destination);
        }
    }

    public static MainController of(Controller controller) {
        // Walks up through parent controllers. It returns null when neither the given controller
        // nor any ancestor is a MainController.
        while (controller != null && !(controller instanceof MainController)) {
            controller = controller.getParentController();
        }
        return (MainController) controller;
    }

    /**
     * Returns main's childRouter when the first backstack entry is a MainController whose view was
     * built. For example, a backstack of MainController then another screen gives the tab router.
     * Otherwise the given router, or null, comes back unchanged.
     */
    public static Router contentRouter(Router router) {
        if (router != null) {
            List<RouterTransaction> backstack = router.getBackstack();
            if (!backstack.isEmpty() && backstack.get(0).controller() instanceof MainController) {
                MainController main = (MainController) backstack.get(0).controller();
                if (main.childRouter != null) {
                    return main.childRouter;
                }
            }
        }
        return router;
    }
}

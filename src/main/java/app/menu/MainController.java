package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.sunstar.android.hc.R;

import java.util.List;

import app.navigation.Destinations;
import app.payment.BaseController;

/**
 * The main screen shown after the splash: a child router for the tab screens above the bottom
 * tab bar that MenuPresenter builds from the MainMenuBuilder entries. It starts on Home.
 */
public class MainController extends BaseController {
    public MenuPresenter menuPresenter;
    public Router childRouter;

    public MainController() {
        super();
    }

    public MainController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.main_screen, container, false);
        childRouter = getChildRouter((ViewGroup) view.findViewById(R.id.main_content));
        menuPresenter = new MenuPresenter(getPageController());
        menuPresenter.bind((LinearLayout) view.findViewById(R.id.main_tabs), childRouter);
        if (!childRouter.hasRootController()) {
            getPageController().openHome(childRouter);
        }
        return view;
    }

    /** Marks the tab of destination as the selected one. */
    public void selectDestination(Destinations.Destination destination) {
        if (menuPresenter != null) {
            menuPresenter.select(destination);
        }
    }

    /** The MainController that controller is shown in (itself included), or null. */
    public static MainController of(Controller controller) {
        while (controller != null && !(controller instanceof MainController)) {
            controller = controller.getParentController();
        }
        return (MainController) controller;
    }

    /**
     * The router tab screens go to: when router holds the main screen at its root, its child router,
     * so they open under the tab bar; otherwise router itself.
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

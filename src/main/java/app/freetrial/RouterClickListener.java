package app.freetrial;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.account.AccountDetailsFragment;
import app.avatar.AvatarUploadPresenter;
import app.menu.MenuInfoController;
import app.menu.MenuSettingsController;
import app.navigation.Navigation;
import app.payment.AboutController;

/**
 * One click listener for the menu rows; mode picks the action, and every value above 6 falls
 * through to sign-in.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final int mode;
    public final MoreController controller;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            {
                MoreController controller = this.controller;
                // Each navigating branch calls childRouter.popToRoot() before pushing, so the new screen
                // is placed on a router that has been reset first.
                controller.childRouter.popToRoot();
                MenuSettingsController it = new MenuSettingsController(null);
                it.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                it.setToolbarHidden(controller.isMasterDetail);
                // The pushed screen keeps its view on detach, and its toolbar is hidden in
                // master-detail where the parent supplies one.
                controller.childRouter.pushController(RouterTransaction.with(it));
                return;
            }
            case 1:
            {
                MoreController controller = this.controller;
                controller.getPageController().openUrl(controller.getActivity(), controller.config.getOemBuildParams().getOnlineViewParams().getOnlineViewUrl());
                return;
            }
            case 2:
            {
                MoreController controller = this.controller;
                controller.childRouter.popToRoot();
                // In master-detail the router is cleared and no page is opened.
                if (!controller.isMasterDetail) {
                    Navigation pageController = controller.getPageController();
                    pageController.openPage(controller.childRouter, 1);
                }
                return;
            }
            case 3:
            {
                MoreController controller = this.controller;
                controller.childRouter.popToRoot();
                Navigation pageController = controller.getPageController();
                pageController.openController(controller.childRouter, AboutController.class);
                return;
            }
            case 4:
            {
                MoreController controller = this.controller;
                controller.childRouter.popToRoot();
                MenuInfoController it = new MenuInfoController();
                it.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                it.setToolbarHidden(controller.isMasterDetail);
                controller.childRouter.pushController(RouterTransaction.with(it));
                return;
            }
            case 5:
            {
                MoreController controller = this.controller;
                String accountUrl = controller.config.getOemBuildParams().getUpdateAccountUrl();
                // An empty account URL means the in-app details screen is shown; any other value
                // is opened as a URL. A null URL here throws.
                boolean isAccountUrlEmpty = accountUrl.length() == 0;
                if (isAccountUrlEmpty) {
                    controller.childRouter.popToRoot();
                    AccountDetailsFragment accountDetails = AccountDetailsFragment.newInstance(controller.getService());
                    accountDetails.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                    accountDetails.setToolbarHidden(controller.isMasterDetail);
                    controller.childRouter.pushController(RouterTransaction.with(accountDetails));
                } else {
                    controller.getPageController().openUrl(controller.getRouter().getActivity(), accountUrl);
                }
                return;
            }
            case 6:
            {
                MoreController controller = this.controller;
                AvatarUploadPresenter presenter = controller.avatarUploadPresenter;
                presenter.onAvatarClick();
                return;
            }
            default:
            {
                MoreController controller = this.controller;
                Router dialogRouter = controller.getDialogRouter();
                // Sign-in prefers the dialog router and falls back to the controller's own router
                // when there is none.
                if (dialogRouter == null) {
                    dialogRouter = controller.getRouter();
                }
                controller.getPageController().showSignIn(dialogRouter, false, false, null);
                return;
            }
        }
    }

    /**
     * Every mode stores the controller the same way; mode only matters in onClick.
     */
    public RouterClickListener(MoreController controller, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.controller = controller;
                return;
        }
    }
}

/*
 * Routes taps on the More screen's menu entries, with a mode fixed at construction choosing the
 * action. Screens pushed here go onto the controller's child router with RETAIN_DETACH, which
 * keeps their view while detached. They hide their own toolbar when the controller is in
 * master-detail layout. The other modes hand off to the page controller, the avatar upload
 * presenter or the sign-in flow.
 */
package app.freetrial;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.account.AccountDetailsFragment;
import app.menu.MenuInfoController;
import app.menu.MenuSettingsController;
import app.payment.AboutController;

public final class RouterClickListener implements View.OnClickListener {
    public final int mode;
    public final MoreController controller;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            {
                // Each navigating branch calls childRouter.popToRoot() before pushing, so the new screen
                // is placed on a router that has been reset first.
                controller.childRouter.popToRoot();
                MenuSettingsController screen = new MenuSettingsController(null);
                screen.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                screen.setToolbarHidden(controller.isMasterDetail);
                controller.childRouter.pushController(RouterTransaction.with(screen));
                return;
            }
            case 1:
            {
                // Mode 1 leaves the child router as it is and opens the configured online view
                // URL.
                controller.getPageController().openUrl(controller.getActivity(), controller.config.getOemBuildParams().getOnlineViewParams().getOnlineViewUrl());
                return;
            }
            case 2:
            {
                controller.childRouter.popToRoot();
                // In master-detail layout, mode 2 only resets the child router; otherwise it also
                // opens page 1 through the page controller.
                if (!controller.isMasterDetail) {
                    controller.getPageController().openPage(controller.childRouter, 1);
                }
                return;
            }
            case 3:
            {
                controller.childRouter.popToRoot();
                controller.getPageController().openController(controller.childRouter, AboutController.class);
                return;
            }
            case 4:
            {
                controller.childRouter.popToRoot();
                MenuInfoController screen = new MenuInfoController();
                screen.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                screen.setToolbarHidden(controller.isMasterDetail);
                controller.childRouter.pushController(RouterTransaction.with(screen));
                return;
            }
            case 5:
            {
                String accountUrl = controller.config.getOemBuildParams().getUpdateAccountUrl();
                // An empty update-account URL means account details are shown in the app. Any
                // other value is opened as a URL with the router's activity, and no screen is
                // pushed.
                if (accountUrl.length() == 0) {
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
                controller.avatarUploadPresenter.onAvatarClick();
                return;
            }
            default:
            {
                // Mode 7 and every higher mode show sign-in on the dialog router when there is
                // one, and on the controller's own router otherwise.
                Router dialogRouter = controller.getDialogRouter();
                if (dialogRouter == null) {
                    dialogRouter = controller.getRouter();
                }
                controller.getPageController().showSignIn(dialogRouter, false, false, null);
                return;
            }
        }
    }

    /**
     * The mode is not checked here; any value outside 0 to 6 falls to the sign-in branch.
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

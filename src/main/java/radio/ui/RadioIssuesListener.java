/*
 * Forwards a finished issue load to the app's navigation controller: either it opens the issue
 * list from the radio screen's activity, or, when a dialog router exists, it swaps the radio
 * controller in that router for an issues dialog.
 */
package radio.ui;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.core.AppServices;

import xa.IssueLoader;

public final class RadioIssuesListener implements IssueLoader.Listener {
    public final RadioViewController controller;
    public final AppServices services;

    public RadioIssuesListener(RadioViewController controller, AppServices services) {
        this.controller = controller;
        this.services = services;
    }

    @Override
    public void onIssuesLoaded(GetIssuesResponse response) {
        services.getNavigationController().openIssues(controller.getActivity(), response);
    }

    @Override
    public void onIssuesLoadedInDialog(GetIssuesResponse response) {
        Router dialogRouter = controller.getDialogRouter();

        if (dialogRouter != null) {
            // The radio controller is popped first so the issues dialog opens in its place. With
            // no dialog router, the response is dropped.
            dialogRouter.popController(controller);
            services.getNavigationController().openIssuesDialog(dialogRouter, response, false);
        }
    }

}

/*
 * Routes clicks on the home screen to one of five behaviours, chosen by the action number given at
 * construction. Action 0 passes the clicked view to the controller's toolbar handler. Action 1
 * resets the publication view model and reloads it. Action 2 posts an open-publications event,
 * marks the panel opened and restarts the delayed selection subscription. Action 3 sends back
 * navigation to the router, and any other action opens the publications picker with false.
 */
package app.home;

import android.view.View;

import app.bus.EventBus;
import app.events.SelectionEvent;
import app.publications.feed.PublicationEvent;
import app.publications.feed.PublicationEventConsumer;
import app.publications.feed.PublicationViewModel;
import xa.Resource;

import com.bluelinelabs.conductor.Controller;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life: 0 to 3 have their own branches and every other value falls to
     * the default branch; HomeObserver builds the placeholder button's listener with 4.
     */
    public final int action;
    public final HomeController controller;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    HomeController controller = this.controller;
                    // Throws at click time if the listener was built with a null controller; the
                    // constructor does not check it.
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    controller.onToolbarActionClick(view);
                    return;
                }
            case 1:
                {
                    HomeController controller = this.controller;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    PublicationViewModel viewModel = controller.viewModel;
                    // viewModel is a late-initialised property, so a click before it is assigned
                    // throws instead of continuing with null.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The request queue and the latest-issues loader are emptied and the panel
                    // state is reset before the state resources are cleared, so reload() starts
                    // from an empty view model.
                    viewModel.requestQueue.clear();
                    viewModel.latestIssuesLoader.clear();
                    viewModel.state = PublicationViewModel.PanelState.None;
                    // Both state resources are emptied so reload() fetches publications and the
                    // feed again rather than reusing old results.
                    viewModel.issuesState.setValue(new Resource.Idle<>());
                    viewModel.rssFeed.setValue(null);
                    viewModel.reload();
                    return;
                }
            case 2:
                {
                    HomeController controller = this.controller;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    PublicationViewModel viewModel = controller.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // HomeObserver's action 2 turns an OpenPublicationsEvent into
                    // openPublicationsPicker(true).
                    viewModel.events.setValue(new PublicationEvent.OpenPublicationsEvent());
                    viewModel.state = PublicationViewModel.PanelState.Opened;
                    // clear() disposes every subscription held in the composite, not only the
                    // selection listener, so repeated clicks leave a single live selection
                    // subscription.
                    viewModel.disposables.clear();
                    CompositeDisposable disposables = viewModel.disposables;
                    Observable<SelectionEvent> selectionEvents = EventBus.instance.listen(SelectionEvent.class);
                    // selection events are handled one second late, on the main thread
                    disposables.add(selectionEvents.delay(1L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PublicationEventConsumer(viewModel, 8)));
                    return;
                }
            case 3:
                {
                    Controller controller = this.controller;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // The Conductor router hosting this controller handles back navigation here;
                    // the click listener itself does nothing more.
                    controller.getRouter().handleBack();
                    return;
                }
            default:
                {
                    HomeController controller = this.controller;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // This branch passes false, while the event path in HomeObserver passes true;
                    // what the flag changes is decided in HomeController.
                    controller.openPublicationsPicker(false);
                    return;
                }
        }
    }

    /**
     * Stores both values as given, with no validation; a wrong action only shows up as the default
     * branch at click time.
     */
    public HomeClickListener(HomeController controller, int action) {
        this.action = action;
        this.controller = controller;
    }
}

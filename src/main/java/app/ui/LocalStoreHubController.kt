/*
 * Hosts a nested child router for the local store hub and keeps the app's main navigation pointing
 * at HOME or LOCAL_STORE. onCreateView builds the view model, roots the child stack with a
 * PublicationsHubController (or reuses the one restored in it) and registers a listener on the
 * main router. When this controller comes back on top of the main router, that listener pops hub
 * screens off the child stack. Filter callbacks from FilterAdapter push catalog, book or details
 * screens, using the child router or the dialog router.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.settings.ComponentHolder
import app.core.AppComponentImpl
import app.core.AppServices
import app.errors.LocalStoreViewModel
import app.navigation.Destinations
import app.payment.BaseController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.catalog.CatalogItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.sunstar.android.hc.R
import z.ServiceProvider

class LocalStoreHubController : BaseController, FilterAdapter.FilterListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var stackRouter: Router

    lateinit var viewModel: LocalStoreViewModel
    lateinit var publicationsHubViewController: PublicationsHubController

    /**
     * True when the launch arguments say IS_HOME, or when the catalog feature is switched off, in
     * which case the hub acts as home anyway.
     */
    val isHome: Boolean =
        args.getBoolean("IS_HOME") || !AppServices.get().features().navigationOptions.isCatalogEnabled

    init {
        // The view outlives a screen pushed over the hub, so routerChangeListener is still there
        // when the hub comes back on top.
        retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
    }

    constructor() : this(null as Bundle?)
    constructor(intent: Intent?) : this(intent?.extras)
    constructor(args: Bundle?) : super(args)

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Runs on every attach, including a return from a pushed screen, so the navigation bar
        // highlight follows whichever role this hub plays.
        if (isHome) {
            navController.selectDestination(this, Destinations.Destination.HOME)
        } else {
            navController.selectDestination(this, Destinations.Destination.LOCAL_STORE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val component = ComponentHolder.component

        // The cast assumes the holder's component is AppComponentImpl, and fails with
        // ClassCastException otherwise.
        viewModelFactory = (component as AppComponentImpl).viewModelFactoryProvider.get()
        // The view model is scoped to this controller's own viewModelStore, so the observers below
        // see the same instance across view recreations while the controller lives.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(LocalStoreViewModel::class.java)

        viewModel.homeRequested.observe(this, {
            navController.selectDestination(this, Destinations.Destination.HOME)
        })

        // Both true and a null value select LOCAL_STORE; only an explicit false skips it.
        viewModel.localStoreEnabled.observe(this, { isLocalStoreEnabled ->
            if (isLocalStoreEnabled != false) {
                navController.selectDestination(this, Destinations.Destination.LOCAL_STORE)
            }
        })

        val view = inflater.inflate(R.layout.local_store_hub, container, false) as ViewGroup

        stackRouter = getChildRouter(view.findViewById<ViewGroup>(R.id.controllers_container)!!)
        stackRouter.addChangeListener(childRouterListener)

        // After a retained or restored view, the child router already has its root, so it is
        // reused rather than stacked a second time.
        if (!stackRouter.hasRootController()) {
            publicationsHubViewController =
                PublicationsHubController(args.apply { putBoolean("IS_HOME", isHome) }).apply {
                    retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                }
            stackRouter.setRoot(RouterTransaction.with(publicationsHubViewController))
        } else {
            // Index 0 is the stack root, which this controller set up as a
            // PublicationsHubController on an earlier pass.
            publicationsHubViewController = stackRouter.backstack[0].controller as PublicationsHubController
        }

        // Paired with the removal in onDestroyView, so each view lifetime registers the listener
        // exactly once.
        mainRouter?.addChangeListener(routerChangeListener)

        // Loading is skipped when no current ServiceProvider exists.
        ServiceProvider.current()?.let(viewModel::load)

        return view
    }

    override fun onDestroyView(view: View) {
        mainRouter?.removeChangeListener(routerChangeListener)
        super.onDestroyView(view)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // publicationsHubViewController is lateinit, so this requires onCreateView to have run
        // first.
        publicationsHubViewController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    val childRouterListener = ChildRouterListener()

    val routerChangeListener = object : ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeCompleted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) {
            if (to == this@LocalStoreHubController) {
                // Counts every HubScreen anywhere in the child backstack. Example: [R, H1, X, H2,
                // Y] gives 2.
                var countToRemove = stackRouter.backstack.fold(
                    0,
                    { acc, p -> if (p.controller is HubScreen) acc + 1 else acc })

                // Pops until the counted hub screens have reached the top of the stack
                while (countToRemove > 0) {
                    // Pops from the top until the last counted hub screen is gone, including any
                    // non-hub screens above or between them. With [R, H1, X, H2, Y] it pops Y, H2,
                    // X and H1, leaving [R].
                    if (stackRouter.backstack.last().controller is HubScreen) {
                        countToRemove--
                    }
                    try {
                        stackRouter.popCurrentController()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed pop stops the loop and leaves the rest of the stack as it is.
                        return
                    }
                }
            }
        }

        override fun onChangeStarted(
            to: Controller?,
            from: Controller?,
            isPush: Boolean,
            container: ViewGroup,
            handler: ControllerChangeHandler
        ) {
        }
    }

    override fun openFilter(filter: NewspaperFilter, view: View) {
        if (filter.cid != null) {
            // A filter naming a single publication id opens its details on the dialog router
            // instead of the child stack.
            pageController.showPublicationDetails(dialogRouter, filter.cid, null)
        } else {
            val restricted =
                filter.cid != null || !filter.categories.isEmpty() || !filter.regions.isEmpty()
            // Only books with no sub-type get the dedicated book page; every other type or
            // sub-type goes to the general catalog.
            if (filter.type == CatalogItem.Type.Book && filter.subType == null) {
                pageController.showBooks(stackRouter, filter)
            } else {
                pageController.showCatalog(
                    stackRouter,
                    filter,
                    restricted,
                    !restricted)
            }
        }
    }

    override fun openFilterPage(filter: NewspaperFilter, view: View) {
        // Unlike openFilter, regions do not count here, so a region-only filter is treated as
        // unrestricted.
        val restricted = filter.cid != null || !filter.categories.isEmpty()
        pageController.showFilteredCatalog(stackRouter, false, filter, !restricted)
    }
}

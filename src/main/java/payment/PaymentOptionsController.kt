/*
 * Builds a dialog that lists the purchase options for an issue: a single-issue row, bundle rows,
 * in-app product rows, featured products from the view model state, and compare, hotspot, footer
 * and sign-in rows. onCreateView gets the PaymentViewModel, initializes it once, inflates one of
 * two layouts based on a boolean resource, reads the issues response from args and observes the
 * view model's state and events. bindState then rebuilds the product rows. On tablets the
 * controller listens to dialog router changes so it can hide its dialog content while another
 * controller sits above it. Disposables, the subscription flow and the billing session are
 * released in onDestroyView.
 */
package payment

import android.graphics.Point
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import base.PaymentViewIds
import app.mylibrary.BillingSession
import products.Product
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.click.ClickHandler
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import com.evsanor.sunstar.android.hc.R
import di.DaggerPaymentComponent
import di.PaymentComponent
import app.payment.BaseController
import app.payment.ContentListener
import app.payment.DialogController
import app.bus.EventBus
import zb.PurchaseEvent
import app.util.DateFormatter
import model.PaymentViewModel
import model.PurchaseState
import app.navigation.Navigation
import purchase.Subscriptions
import app.core.AppServices
import app.util.DisplayUtils
import widgets.LinkMovements
import app.status.ScreenTracker

/**
 * Lists the available purchase options in a dialog. Purchasing a bundle requires the user to be signed in first.
 */
internal open class PaymentOptionsController : BaseController, ContentListener,
    ControllerChangeHandler.ControllerChangeListener {
    /**
     * Taken from the payment component in onCreateView; it is lateinit, so nothing may read it
     * before the view is created.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Read from args under "get_issues_result" in both layouts. Every read uses safe calls, so a
     * null response gives empty titles, prices and product lists, and zero products when sizing.
     */
    @JvmField var issuesResponse: GetIssuesResponse? = null
    /**
     * Assigned in setupToolbar; its height is part of the header height in getContentSize.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Its visibility chooses the sizing branch in getContentSize: GONE measures the laid-out
     * header, anything else estimates from the product count.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Its first child is the header measured by getContentSize, and productView is looked up
     * inside it.
     */
    private lateinit var productList: ViewGroup
    /**
     * Cleared and refilled on every bindState, so rows from an earlier state never pile up.
     */
    private lateinit var productView: ViewGroup
    lateinit var paymentViewModel: PaymentViewModel

    @JvmField var selectedProduct: Product? = null
    /**
     * Only disposed and cleared in onDestroyView here; its disposables are released before the
     * reference is set to null.
     */
    @JvmField var subscriptionFlow: Subscriptions? = null

    /**
     * Assigned only in the purchase-options layout, which is why bindState writes to it through a
     * safe call.
     */
    var titleView: TextView? = null

    // Selected bundle product to be used when user authenticates.
    var selectedBundle: BundleProduct? = null

    /**
     * The same Bundle is later read as args for the view model and the issues response.
     */
    constructor(args: Bundle) : super(args)

    /**
     * Registered only on tablets. On a push, `from` is the controller being covered; on a pop,
     * `to` is the one being revealed. The dialog content is hidden or shown only when this
     * controller is that host's current one.
     */
    override fun onChangeCompleted(
        to: Controller?,
        from: Controller?,
        isPush: Boolean,
        container: ViewGroup,
        handler: ControllerChangeHandler
    ) {
        // Changes that arrive while this controller is detached leave the dialog content
        // untouched.
        if (isAttached) {
            if (isPush) {
                if (from is BaseController) {
                    // that current controller will be hidden.
                    if (from.currentController === this) {
                        setDialogContentVisible(false)
                    }
                }
            } else {
                if (to is BaseController) {
                    // the current controller will be visible
                    if (to.currentController === this) {
                        setDialogContentVisible(true)
                    }
                }
            }
        }
    }

    /**
     * Fills outSize only while a view exists. When loading has finished: header = first
     * product-list child height + toolbar height + 20dp. While loading: 96dp per IAP product, so 3
     * products give 288dp; with no products a 1920px screen yields 960px. Width always comes from
     * dialog_width.
     */
    override fun getContentSize(screenHeight: Int, outSize: Point) {
        val view = view
        if (view != null) {
            if (progressBar.visibility == View.GONE) {
                val headerHeight = productList.getChildAt(0).height + toolbar.height
                outSize.y = headerHeight + DisplayUtils.dpToPx(20)
            } else {
                val productCount = issuesResponse?.iapProducts?.size ?: 0
                val height = DisplayUtils.dpToPx(96) * productCount
                outSize.y = if (height == 0) screenHeight / 2 else height
            }
            outSize.x = view.resources.getDimensionPixelOffset(R.dimen.dialog_width)
        }
    }

    /**
     * The listener is added only on tablets, matching the tablet-only removal in onDetach.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (DisplayUtils.isTablet()) {
            // register as a change listener of the dialog router
            val router = dialogRouter
            if (router != null) {
                router.addChangeListener(this)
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
        // no-op
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // unregister from the dialog router's change listeners
        if (DisplayUtils.isTablet()) {
            // Removal is guarded the same way as registration, so phones never touch the dialog
            // router's listeners.
            dialogRouter?.let { it.removeChangeListener(this) }
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // A new factory is fetched from the component on every view creation; the view model
        // itself comes from viewModelStore.
        viewModelFactory = (PaymentComponent.component as DaggerPaymentComponent).viewModelFactoryProvider.get()
        paymentViewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(PaymentViewModel::class.java)
        // The initialized check stops a view model that already holds state from being initialized
        // again when the view is rebuilt.
        if (!paymentViewModel.initialized) {
            paymentViewModel.initialize(args, false, true, true, true)
        }

        val view: View
        val resources = resources
        // A missing resources object, or the flag being off, selects the no-payment layout. In
        // that branch titleView is never assigned and its progress bar stays hidden.
        if (resources != null && resources.getBoolean(R.bool.enable_purchase_options)) {
            // pay-as-you-go
            view = inflater.inflate(R.layout.payment_options, container, false)
            // setupToolbar also assigns the toolbar used by getContentSize, so it has to run
            // before any sizing.
            setupToolbar(view, getString(R.string.select_product))
            titleView = view.findViewById(R.id.product_title)!!
            productList = view.findViewById(R.id.products_items_view)!!
            productView = productList.findViewById(R.id.products_view)!!
            val parentView: ViewGroup = view.findViewById(R.id.products_parent_view)!!
            progressBar = view.findViewById(R.id.products_loading_view)!!
            issuesResponse = args.getParcelable("get_issues_result")
        } else {
            // nopayment
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false)
            setupToolbar(view, getString(R.string.premium_content))
            productList = view.findViewById(R.id.products_items_view)!!
            productView = productList.findViewById(R.id.products_view)!!
            val productsView: ViewGroup = view.findViewById(R.id.products_view)!!
            progressBar = view.findViewById(R.id.products_loading_view)!!

            issuesResponse = args.getParcelable("get_issues_result")

            // hotspot
            val hotSpotContainer: View = view.findViewById(R.id.product_find_access)!!
            // In the no-payment layout the hotspot row is configured here, with its description
            // shown and its own click action.
            val hotspot = ProductViewHolder(hotSpotContainer)
            hotspot.logo.visibility = View.VISIBLE
            hotspot.description.visibility = View.VISIBLE
            hotspot.title.setText(R.string.nearby_gifts)
            hotspot.description.setText(R.string.nearby_gifts_description)
            hotspot.logo.setImageResource(R.drawable.i_hotspot)
            hotspot.logo.setColorFilter(AppServices.get().context.resources.getColor(R.color.pressreader_main_green))
            hotspot.root.setOnClickListener(ActionClickListener(this, 3))
            hotSpotContainer.visibility =
                if (AppServices.get().configuration().featureFlags.isHotspotsEnable) View.VISIBLE else View.GONE

            // sign-in
            val productSigninContainer: View = view.findViewById(R.id.product_sign_in)!!
            val signIn = ProductViewHolder(productSigninContainer)
            signIn.logo.visibility = View.VISIBLE
            signIn.description.visibility = View.VISIBLE
            signIn.title.setText(R.string.sing_in)
            signIn.description.setText(R.string.sing_in_description)
            signIn.logo.setImageResource(R.drawable.ic_user)
            signIn.logo.setColorFilter(AppServices.get().context.resources.getColor(R.color.pressreader_main_green))
            signIn.root.setOnClickListener(ActionClickListener(this, 4))
            // The sign-in row is visible only when isSignInNeeded finds no account service or an
            // anonymous one.
            productSigninContainer.visibility = if (isSignInNeeded) View.VISIBLE else View.GONE
        }

        // Both observers are bound to viewLifecycleOwner, so they stop getting updates once the
        // view is destroyed.
        paymentViewModel.state.observe(viewLifecycleOwner, ObserverListener(this, 0))
        paymentViewModel.events.observe(viewLifecycleOwner, ObserverListener(this, 1))
        ScreenTracker.track(this)
        return view
    }

    /**
     * The subscription flow is disposed first, then the controller's own subscriptions. clear()
     * keeps the composite usable, so requireSignIn can add to it again after a new view is
     * created.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        if (subscriptionFlow != null) {
            subscriptionFlow!!.disposables.dispose()
            subscriptionFlow = null
        }
        disposables.clear()
        if (billingSession != null) {
            // The session is closed but the field keeps its reference.
            billingSession!!.close()
        }
    }

    /**
     * Requires a live view because of view!!. Rows go into productView in this order:
     * pay-as-you-go, bundles, then IAP products. Featured products go into their own container,
     * and the fixed rows are then rebound.
     */
    open fun bindState(state: PurchaseState) {
        val view = view!!
        titleView?.text = issuesResponse?.getTitle()
        productView.removeAllViews()

        bindPayAsYouGoOption(view)

        // bundles
        val bundles = issuesResponse?.bundleProducts
        if (bundles != null && bundles.size > 0) {
            for (product in bundles) {
                val inflater = LayoutInflater.from(productView.context)
                val itemView: View = inflater.inflate(R.layout.payment_product_info, productView, false)
                val viewHolder = ProductViewHolder(itemView)
                val layoutParams = viewHolder.root.layoutParams as LinearLayout.LayoutParams
                // The top margin scales with density, so at density 2.0 it is 20px.
                layoutParams.setMargins(0, (10 * DisplayUtils.density).toInt(), 0, 0)
                viewHolder.title.text = product.title
                viewHolder.price.text = product.priceText
                viewHolder.price.visibility = View.VISIBLE
                // The description row is shown only for auto-renewed bundles; otherwise it keeps
                // the layout's own visibility.
                if (product.autoRenewed) {
                    viewHolder.description.setText(R.string.auto_renewed)
                    viewHolder.description.visibility = View.VISIBLE
                }
                // Clicks are handed to ClickHandler along with the bundle product itself.
                viewHolder.root.setOnClickListener(ClickHandler(this, product))
                productView.addView(viewHolder.root)
            }
        }

        addBuyWithPlayProducts()
        addFeaturedProducts(state, view)

        // compare plans
        val comparePans = ProductViewHolder(view.findViewById(PaymentViewIds.product_compare_pans)!!)
        comparePans.title.setText(R.string.product_compare)
        comparePans.root.setOnClickListener(ActionClickListener(this, 1))

        // hotspot
        val hotspot = ProductViewHolder(view.findViewById(R.id.product_find_access)!!)
        hotspot.logo.visibility = View.VISIBLE
        hotspot.title.setText(R.string.product_find_access)
        hotspot.logo.setImageResource(R.drawable.i_hotspot)
        hotspot.logo.setColorFilter(AppServices.get().context.resources.getColor(R.color.pressreader_main_green))
        hotspot.root.setOnClickListener(ActionClickListener(this, 2))

        // footer
        val footer = view.findViewById<TextView>(R.id.product_footer)!!
        // fromHtml returns a Spanned; the Spannable cast is what lets removeUnderlines change its
        // spans in place.
        val footerText = Html.fromHtml(AppServices.get().context.getString(R.string.product_footer)) as Spannable
        URLSpanNoUnderline.removeUnderlines(footerText)
        footer.text = footerText
        footer.movementMethod = LinkMovementMethod.getInstance()
        footer.setLinkTextColor(AppServices.get().context.resources.getColorStateList(R.color.pressreader_main_green))
        // The whole hotspot section follows the same feature flag as the hotspot row in the
        // no-payment layout.
        view.findViewById<View>(PaymentViewIds.product_find_access_layout)!!.visibility =
            if (AppServices.get()
                    .configuration().featureFlags.isHotspotsEnable
            ) View.VISIBLE else View.GONE

        // sign-in
        bindSignInPrompt(view)
        // Tracked here as well as in onCreateView, so each state rebind records the screen again.
        ScreenTracker.track(this)
    }

    /**
     * Only has an effect when the parent is a DialogController. INVISIBLE keeps the dialog's
     * layout space, unlike GONE.
     */
    fun setDialogContentVisible(visible: Boolean) {
        val parentController = parentController
        if (parentController is DialogController) {
            val dialogContent = parentController.dialogContent
            dialogContent.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * The registry lookup by service name decides first. If no service is found, the response's
     * own service object decides, and with neither the result is false. For example, a registered
     * but unauthorized service returns false even if the response's service says it is authorized.
     */
    fun isServiceEnabled(): Boolean {
        val enabled =
            AppServices.get().serviceRegistry().findService(issuesResponse?.service?.getName())?.isAuthorized()

        return enabled ?: (issuesResponse?.service?.isAuthorized() ?: false)
    }

    // Sign-in is offered when no matching service is found or the service is anonymous.
    val isSignInNeeded: Boolean
        get() {
            // A null service name still goes to findAccountService; a null result counts as
            // needing sign-in.
            val service: Service? =
                AppServices.get().serviceRegistry().findAccountService(issuesResponse?.service?.getName())
            return service == null || service.isAnonymous()
        }

    /**
     * Returns true if the service is already authorized; otherwise opens the sign-in dialog and returns false.
     */
    fun requireSignIn(): Boolean {
        // When already authorized, the caller goes on with the purchase straight away.
        if (isServiceEnabled()) {
            return true
        }

        // show sign-in nested dialog.
        val args = bundleOf("return_to_payment" to true)
        args.putParcelable("get_issues_result", issuesResponse)
        AppServices.get().navigation().showSignIn(dialogRouter, args, 2002)
        // Each call that needs sign-in adds another event-bus subscription. All of them are
        // cleared in onDestroyView.
        disposables.add(
            EventBus.instance.listen(PurchaseEvent::class.java)
                .filter(PaymentCallback(this, 1))
                .subscribe(PaymentCallback(this, 2))
        )
        return false
    }

    /**
     * Lazily creates the billing session for the hosting activity.
     */
    val activeBillingSession: BillingSession
        get() {
            // Created on first access from the hosting activity and reused after that.
            if (billingSession == null) {
                billingSession = AppServices.get().createBillingSession(activity as BaseActivity?)
            }
            return billingSession!!
        }

    fun addBuyWithPlayProducts() {
        val products = issuesResponse?.iapProducts
        // An empty or missing IAP list adds no rows; each product becomes one row with a logo,
        // description and price.
        if (products != null && products.size > 0) {
            for (skuDetails: IapProduct in products) {
                val inflater = LayoutInflater.from(productView.context)
                val itemView: View = inflater.inflate(R.layout.payment_product_info, productView, false)
                val viewHolder = ProductViewHolder(itemView)
                val layoutParams = viewHolder.root.layoutParams as LinearLayout.LayoutParams
                layoutParams.setMargins(0, (10 * DisplayUtils.density).toInt(), 0, 0)
                // The title is the same fixed string for every IAP row; the product's own title
                // goes into the description.
                viewHolder.title.setText(R.string.product_buy_with_play)
                viewHolder.description.text =
                    skuDetails.title
                viewHolder.price.text = skuDetails.price
                viewHolder.description.visibility = View.VISIBLE
                viewHolder.logo.visibility = View.VISIBLE
                viewHolder.price.visibility = View.VISIBLE

                viewHolder.root.setOnClickListener(ClickHandler(this, skuDetails))
                productView.addView(viewHolder.root)
            }
        }
    }

    /**
     * Binds the fixed single-issue row from the issues response; it does not add a new row.
     */
    fun bindPayAsYouGoOption(view: View) {
        // pay-as-you-go
        val payAsYouGo = ProductViewHolder(view.findViewById(PaymentViewIds.product_pay_as_you_go)!!)
        payAsYouGo.title.setText(R.string.product_single_issue)
        payAsYouGo.description.text =
            issuesResponse?.getIssueDate()?.let { DateFormatter.format(it) }
        payAsYouGo.price.text = issuesResponse?.getPrice()
        payAsYouGo.price.visibility = View.VISIBLE
        payAsYouGo.description.visibility = View.VISIBLE
        payAsYouGo.root.setOnClickListener(ActionClickListener(this, 5))
    }

    /**
     * Silently does nothing when the layout has no featured_products container. Rows are inflated
     * against productView for their initial params, then added to the featured list with new
     * MATCH_PARENT and WRAP_CONTENT params.
     */
    fun addFeaturedProducts(state: PurchaseState, view: View) {
        // featured products
        val featuredProductList =
            view.findViewById<ViewGroup?>(PaymentViewIds.featured_products)
        if (featuredProductList != null) {
            featuredProductList.removeAllViews()
            for (product: Product in state.featuredProducts) {
                val inflater = LayoutInflater.from(productView.context)
                val itemView: View = inflater.inflate(R.layout.payment_product_info, productView, false)
                val clickListener = ClickHandler(this, product)
                val productViewHolder = ProductViewHolder(itemView)
                productViewHolder.title.text = product.title
                productViewHolder.description.setText(R.string.product_unlimited_issues)
                productViewHolder.price.text = product.price
                productViewHolder.description.visibility = View.VISIBLE
                productViewHolder.price.visibility = View.VISIBLE
                // Trial products replace the price with two promo descriptions and a subscribe
                // button. The button shares the row's click handler, so both start the same
                // action.
                if (product.hasTrial()) {
                    val description =
                        product.formatDescription(itemView.resources.getString(R.string.pressreader_7day_trial_2018_list_description))
                    val descriptionView = itemView.findViewById<TextView>(R.id.promo_description)!!
                    descriptionView.text = description
                    descriptionView.visibility = View.VISIBLE
                    val descriptionDatePrice =
                        product.formatDescription(itemView.resources.getString(R.string.pressreader_7day_trial_2018_list_description_date_price))
                    val descriptionDatePriceView =
                        itemView.findViewById<TextView>(R.id.promo_description_date_price)!!
                    descriptionDatePriceView.text = descriptionDatePrice
                    descriptionDatePriceView.visibility = View.VISIBLE
                    productViewHolder.price.visibility = View.GONE
                    val subscribe = itemView.findViewById<View>(R.id.promo_subscribe)!!
                    subscribe.visibility = View.VISIBLE
                    subscribe.setOnClickListener(clickListener)
                }
                productViewHolder.root.setOnClickListener(clickListener)
                val layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Featured rows are spaced by a 10dp bottom margin, while bundle and IAP rows use
                // a top margin.
                layoutParams.bottomMargin = DisplayUtils.dpToPx(10)
                featuredProductList.addView(productViewHolder.root, layoutParams)
            }
        }
    }

    /**
     * Holds the sign-in event-bus subscriptions added by requireSignIn.
     */
    private val disposables = CompositeDisposable()

    /**
     * Shows the container only when sign-in is needed. The link text is always bound, and its link
     * clicks go to PaymentCallback through a custom movement method.
     */
    fun bindSignInPrompt(view: View) {
        view.findViewById<View>(R.id.product_sign_in_container)!!.visibility =
            if (isSignInNeeded) View.VISIBLE else View.GONE
        val signIn = view.findViewById<TextView>(R.id.product_sign_in)!!
        val signInText = Html.fromHtml(AppServices.get().context.getString(R.string.sign_in_now)) as Spannable
        URLSpanNoUnderline.removeUnderlines(signInText)
        signIn.text = signInText
        signIn.movementMethod = LinkMovements.create(PaymentCallback(this, 0))
        signIn.setLinkTextColor(AppServices.get().context.resources.getColorStateList(R.color.pressreader_main_green))
    }

    /**
     * Created lazily by activeBillingSession and closed in onDestroyView.
     */
    private var billingSession: BillingSession? = null

    /**
     * Purchases the bundle.
     */
    fun purchaseBundle(product: BundleProduct) {
        // Stored before the sign-in check, so the chosen bundle is still on hand if sign-in is
        // needed. In that case nothing more happens here.
        selectedBundle = product
        if (requireSignIn()) {
            AppServices.get().navigation().showPurchase(
                dialogRouter,
                Bundle().apply {
                    putParcelable("selected_bundle_product", selectedBundle)
                    putParcelable("get_issues_response", issuesResponse)
                    // No billing info is known at this point, so the key is written with a null
                    // value.
                    putParcelable("billing_info", null)
                },
                2000
            )
        }
    }

    /**
     * Assigns the toolbar field and sets the dialog title. The close button is optional: without
     * dialog_close there is no close action.
     */
    fun setupToolbar(view: View, title: String) {
        toolbar = view.findViewById<View>(R.id.toolbar)!! as Toolbar
        view.findViewById<TextView>(R.id.dialog_title)!!.text = title
        val close = toolbar.findViewById<ImageView?>(R.id.dialog_close)
        if (close != null) {
            close.setImageResource(R.drawable.ic_close)
            close.setOnClickListener(ActionClickListener(this, 0))
        }
    }

    /**
     * Only wraps view lookups for one product row. Every row layout passed in must contain all
     * four ids, or the !! lookups throw during construction.
     */
    internal class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var root: View = v
        val title: TextView = v.findViewById(R.id.product_title)!!
        val description: TextView = v.findViewById(R.id.product_description)!!
        val price: TextView = v.findViewById(R.id.product_price)!!
        val logo: ImageView = v.findViewById(R.id.product_logo)!!
    }
}

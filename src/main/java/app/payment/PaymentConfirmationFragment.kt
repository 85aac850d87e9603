/*
 * Shows a payment confirmation dialog for one product, read from the fragment arguments, then runs
 * the purchase and can swap in a receipt. onCreateView builds a PaymentClient, reads the
 * parcelable arguments, fills the summary with populateSummary and sets up the billing row with
 * updateBillingButton. populateSummary, startPurchase and onActivityResult all pick their path
 * from the first non-null field in the order subscription, bundleProduct, bundleInfo, bundle, then
 * issuesResponse. Rx subscriptions go into the shared disposables and the single-issue request
 * into pendingRequest, and onDestroy releases both. DialogController.contentChanged is called
 * after each layout change so the dialog can re-measure through getContentSize.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.registration.BillingInfoUiData
import com.evsanor.pressreader.android.registration.Subscription
import com.evsanor.sunstar.android.hc.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import app.account.AccountCallbacks
import app.analytics.AnalyticsTracker
import app.api.PaymentService
import app.base.BaseActivity
import app.base.PurchaseResponseMapper
import app.billing.PaymentClient
import app.billing.PaymentTracker
import app.checkout.BillingUpdateHandler
import app.common.ErrorConsumer
import app.errors.PurchaseErrorConsumer
import app.format.Formats
import app.mappers.OrderMapper
import app.mappers.ResultMapper
import app.premium.PremiumPurchase
import app.purchase.IssuePurchase
import app.core.AppComponentImpl
import app.core.AppServices
import app.settings.ComponentHolder
import app.subscription.PurchaseContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.core.graphics.drawable.DrawableCompat
import app.settings.ContextProvider
import app.subscription.SubscriptionCallable
import app.subscription.SubscriptionResultConsumer
import app.ui.ActivityAction
import app.util.DateFormatter

/**
 * The root view is a FrameLayout wrapper, not the inflated layout itself, so showReceipt can
 * replace the confirmation content with the receipt while the returned root stays the same.
 */
open class PaymentConfirmationFragment(bundle: android.os.Bundle?) : BaseController(bundle), ContentListener {

    /**
     * Root returned from onCreateView. findToolbar on it reaches the toolbar of whichever layout
     * is currently inside, the confirmation one or the receipt one.
     */
    var contentContainer: ViewGroup? = null
    var billingProcessButton: View? = null
    var billingInfoView: TextView? = null
    /**
     * Captured from the billing text view before updateBillingButton can paint it red, so the
     * original color can be restored once card details are entered.
     */
    var defaultTextColor = 0
    /**
     * Collects the subscriptions made in startPurchase and onActivityResult, and is handed to
     * PurchaseContext in submitPurchase. onDestroy disposes it, and RxJava then disposes anything
     * added later straight away.
     */
    var disposables = CompositeDisposable()

    /**
     * Assigned in onCreateView. onActivityResult uses both, so reaching them before the view is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var paymentClient: PaymentClient
    lateinit var paymentTracker: PaymentTracker

    /**
     * Purchase inputs taken from the arguments. The first non-null one in the order subscription,
     * bundleProduct, bundleInfo, bundle, issuesResponse decides what is shown and bought.
     */
    var subscription: Subscription? = null
    var bundle: Bundle? = null
    var bundleInfo: NewspaperBundleInfo? = null
    var bundleProduct: BundleProduct? = null
    var billingInfo: BillingInfoUiData? = null
    var service: Service? = null
    var issuesResponse: GetIssuesResponse? = null
    /**
     * Set only by the last branch of startPurchase, so that onDestroy can cancel a single-issue
     * purchase that is still running.
     */
    var pendingRequest: IssuePurchase? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup,
        bundle: android.os.Bundle?
    ): View {
        // The cast throws ClassCastException if the holder keeps any other component
        // implementation.
        val component = ComponentHolder.component as AppComponentImpl
        val appModule = component.appModule
        val appConfig = component.appConfigProvider.get()
        val context = ContextProvider.provideContext(component.appModule)
        val userConfig = component.userConfigProvider.get()
        val sessionManager = component.sessionManagerProvider.get()
        Objects.requireNonNull(appModule)
        val paymentService = PaymentService(appConfig, sessionManager, true, userConfig, context)
        Objects.requireNonNull(component.paymentModule)
        val orderMapper = OrderMapper()
        val resultMapper = ResultMapper()
        paymentClient = PaymentClient(
            paymentService,
            orderMapper,
            resultMapper
        )
        paymentTracker = component.paymentTrackerProvider.get()
        // Wrapping the inflated layout in a FrameLayout lets showReceipt remove and replace its
        // only child.
        contentContainer = FrameLayout(container!!.context)

        // The layout is inflated against container so it gets matching layout params, but it is
        // not attached there. It is added to contentContainer instead.
        val confirmationView = layoutInflater.inflate(
            R.layout.payment_confirmation,
            container,
            false
        )
        contentContainer!!.addView(confirmationView)
        // The params object is already attached after addView, so changing its fields takes effect
        // on the next layout pass.
        confirmationView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        confirmationView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        Objects.requireNonNull(AppServices.get().analytics)
        setupDialogHeader(
            confirmationView,
            getString(R.string.confirmation)
        )

        // Every key is optional. A missing key yields null, and that null steers the choice of
        // branch below.
        service = args.getParcelable("extra_service")
        subscription = args.getParcelable("selected_subscription")
        bundleProduct = args.getParcelable("selected_bundle_product")
        issuesResponse = args.getParcelable("get_issues_response")
        this.bundle = args.getParcelable("selected_bundle")
        bundleInfo = args.getParcelable("selected_newspaper_bundle")

        // A single-issue purchase can arrive without extra_service, so the service is taken from
        // the issues response in that case.
        if (null == service && null != issuesResponse) {
            service = issuesResponse!!.service
        }

        // Passing true makes populateSummary send the checkout analytics event. showReceipt passes
        // false so the event is not counted twice.
        populateSummary(confirmationView, true)

        billingInfo = args.getParcelable("billing_info")
        billingProcessButton = confirmationView.findViewById(R.id.billing_info_process_button)
        billingInfoView = confirmationView.findViewById<TextView>(
            R.id.payment_billing_info
        )
        // Read before updateBillingButton runs, because that call may switch the text to the error
        // color.
        defaultTextColor = billingInfoView!!.textColors.defaultColor
        updateBillingButton()

        billingInfoView!!.setOnClickListener(ActionClickListener(this, 0))

        // Lets the dialog re-measure now that the summary and billing row are filled in.
        DialogController.contentChanged(this)

        return contentContainer!!
    }

    /**
     * Sets the height to the first child of payment_confirmation_info plus that child's bottom
     * padding plus the toolbar height, and the width to the dialog_width dimension. For example, a
     * 400 px child with 16 px padding and a 56 px toolbar gives y = 472. Nothing is set while the
     * view is null.
     */
    override fun getContentSize(point: Int, size: Point?) {
        val view = view
        if (null != view) {
            val viewGroup = view.findViewById<View>(
                R.id.payment_confirmation_info
            ) as ViewGroup
            val customContent = viewGroup.getChildAt(0)
            val height = customContent.height + customContent.paddingBottom
            size!!.y = (height + findToolbar(contentContainer!!).height)
            size.x = (view.resources
                .getDimensionPixelOffset(R.dimen.dialog_width))
        }
    }

    /**
     * The title view is searched in the whole layout, but the close button only inside the
     * toolbar. Layouts without a close button just get the title.
     */
    fun setupDialogHeader(confirmationView: View, title: String) {
        val toolbar = findToolbar(confirmationView)
        (confirmationView.findViewById<View>(R.id.dialog_title) as TextView).text = title
        val closeButton = toolbar.findViewById<ImageView>(R.id.dialog_close)
        if (null != closeButton) {
            closeButton.setImageResource(R.drawable.ic_close)
            closeButton.setOnClickListener(
                ActionClickListener(
                    this,
                    3
                )
            )
        }
    }

    /**
     * Builds a multi-line text: card type with "***" and the last four digits, then holder,
     * street, "state country" and zip. A card number of "4111111111111111" shows as "***1111".
     * billingInfo and the card number must be present, and a number shorter than four characters
     * throws StringIndexOutOfBoundsException. Other missing fields appear as "null" through string
     * concatenation.
     */
    open fun getBillingSummary(): String {
        val cardNumber = billingInfo!!.fields[R.id.payment_credit_card_number]
        val country = billingInfo!!.fields[R.id.user_credit_card_country]
        return (billingInfo!!.fields[R.id.payment_credit_card_type]
                + " ***" + cardNumber!!.substring(cardNumber.length - 4) + "\n"
                + billingInfo!!.fields[R.id.payment_credit_card_holder] + "\n"
                + billingInfo!!.fields[R.id.payment_credit_card_street] + "\n"
                + billingInfo!!.fields[R.id.payment_credit_card_state] + " "
                // Country values may carry extra data after a ';', only the name is shown
                + (if (!TextUtils.isEmpty(country) && country!!.contains(";")) country.split(";")[0] else country)
                + "\n" + billingInfo!!.fields[R.id.payment_credit_card_zip])
    }

    /**
     * Yearly, half-yearly and quarterly periods get their own labels. Every other period, monthly
     * included, falls through to the monthly fee label.
     */
    fun getFeeLabel(context: Context, bundle: Bundle): String {
        val string: String
        string =
            when (bundle.period) {
                Bundle.Period.Yearly -> context.resources.getString(
                    R.string.payment_yearly_fee
                )
                Bundle.Period.HalfYearly -> context.resources
                    .getString(R.string.payment_half_yearly_fee)
                Bundle.Period.Quarterly -> context.resources
                    .getString(R.string.payment_quarterly_fee)
                else -> context.resources.getString(
                    R.string.payment_monthly_fee
                )
            }
        return string
    }

    /**
     * Throws NullPointerException when the layout has no R.id.toolbar view.
     */
    fun findToolbar(confirmationView: View): View {
        return confirmationView.findViewById(R.id.toolbar)!!
    }

    /**
     * Fills the label, name, price and total views from the first non-null purchase input. If
     * every input is null, the views keep the text from the layout. `starting` only controls
     * whether a checkout event is sent. Each view must exist in the given layout, or the `!!`
     * throws.
     */
    fun populateSummary(confirmationView: View, starting: Boolean) {
        val issueLabel = confirmationView.findViewById<TextView>(
            R.id.payment_issue_label
        )!!
        val issueName =
            confirmationView.findViewById<TextView>(R.id.payment_issue)!!
        val priceLabel = confirmationView.findViewById<TextView>(
            R.id.payment_price_label
        )!!
        val price =
            confirmationView.findViewById<TextView>(R.id.payment_price)!!
        val total =
            confirmationView.findViewById<TextView>(R.id.payment_total_price)!!

        // A premium subscription always shows the monthly fee label, and its price text is used
        // for both the price and the total.
        if (null != subscription) {
            issueLabel.setText(R.string.subscription_plan)
            priceLabel.setText(R.string.payment_monthly_fee)
            val allPurchasesText = subscription!!.title
            issueName.text = allPurchasesText
            val priceText = subscription!!.price
            price.text = priceText
            total.text = priceText
            if (starting) {
                AppServices.get().analytics
                    .trackCheckout(AnalyticsTracker.PurchaseType.PremiumSubscription)
            }
        } else if (null != bundleProduct) {
            issueLabel.setText(R.string.subscription_plan)
            val bundleType = bundleProduct!!.duration

            // A Days unit selects the days plural and any other unit the monthly plural. The count
            // is used both to pick the plural form and as its format argument, so a count of 3
            // gives the form for 3 with "3" filled in.
            val feesResId = if (bundleType.unit ==
                BundleProduct.Duration.Unit.Days
            ) R.plurals.payment_days_fee else R.plurals.payment_monthly_fee
            val count = bundleType.count
            priceLabel.text = resources!!.getQuantityString(feesResId, count, count)

            issueName.text = bundleProduct!!.title
            price.text = bundleProduct!!.priceText
            total.text = bundleProduct!!.priceText

            if (starting) {
                AppServices.get().analytics
                    .trackCheckout(AnalyticsTracker.PurchaseType.BundleSubscription)
            }
        } else if (null != bundleInfo) {
            // This branch also needs `bundle` to be set, because every `bundle!!` read below
            // throws when it is null. A single-issue bundle shows the bundleInfo title and keeps
            // the layout's labels.
            if (bundle!!.isSingleIssue) {
                issueName.text = bundleInfo!!.title
                if (starting) {
                    AppServices.get().analytics
                        .trackCheckout(AnalyticsTracker.PurchaseType.SingleCopy)
                }
            } else {
                issueLabel.setText(R.string.subscription_plan)
                priceLabel.text = getFeeLabel(
                    confirmationView.context, bundle!!
                )
                issueName.text = bundle!!.title
                if (starting) {
                    AppServices.get().analytics
                        .trackCheckout(AnalyticsTracker.PurchaseType.BundleSubscription)
                }
            }
            // The price comes from bundleInfo but is formatted with the currency of the bundle.
            price.text = bundleInfo!!.formatPrice(
                bundle!!.currency
            )
            total.text = bundleInfo!!.formatPrice(
                bundle!!.currency
            )
        } else if (null != bundle) {
            issueLabel.setText(R.string.subscription_plan)
            priceLabel.text = getFeeLabel(
                confirmationView.context, bundle!!
            )
            issueName.text = bundle!!.title
            price.text = bundle!!.priceText
            total.text = bundle!!.priceText
            if (starting) {
                AppServices.get().analytics
                    .trackCheckout(AnalyticsTracker.PurchaseType.BundleSubscription)
            }
        } else if (null != issuesResponse) {
            // Shows the issue as "Title (formatted issue date)". The price label is left as the
            // layout defines it.
            issueName.text = (issuesResponse!!.title + " (" + DateFormatter.format(
                issuesResponse!!.issueDate
            ) + ")")
            price.text = issuesResponse!!.price
            total.text = issuesResponse!!.price
            if (starting) {
                AppServices.get().analytics
                    .trackCheckout(AnalyticsTracker.PurchaseType.SingleCopy)
            }
        }

        // Called from onCreateView and from showReceipt, so both layouts trigger a re-measure.
        DialogController.contentChanged(this)
    }

    /**
     * Uses the same order of checks as populateSummary, so the product bought matches the one
     * shown. The final branch needs a non-null issuesResponse and throws otherwise.
     */
    fun startPurchase() {
        if (null != subscription) {
            // The premium path reports success to AccountCallbacks and errors to ResultHandler, on
            // the main thread. The disposable is kept so onDestroy can cancel it.
            showProgressDialog(null, true)
            PremiumPurchase.purchase(
                activity, service, subscription!!.productId, null
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                AccountCallbacks(this, subscription!!),
                ResultHandler(this, 2)
            )
                .also { disposables.add(it) }
        } else if (null != bundleProduct) {
            // Bundle products send no product id and no expiration. Bundle-info purchases send
            // their product id, and an expiration date only for single-issue bundles.
            submitPurchase(
                bundleProduct!!.id, bundleProduct!!.price,
                bundleProduct!!.currency, null, null, bundleProduct!!.activateNow
            )
        } else if (null != bundleInfo) {
            val expiration =
                if (bundle!!.isSingleIssue) bundleInfo!!.expirationDate else null
            submitPurchase(
                bundle!!.id, bundleInfo!!.price,
                bundle!!.currency, bundleInfo!!.productId, expiration, bundle!!.activateNow
            )
        } else if (null != bundle) {
            submitPurchase(
                bundle!!.id, bundle!!.price,
                bundle!!.currency, null, null, bundle!!.activateNow
            )
        } else {
            // The activity must be a BaseActivity, or the cast throws.
            val singleIssue = AppServices.get().createIssuePurchase(activity as BaseActivity)
            singleIssue.cid = issuesResponse!!.cid
            singleIssue.issueDate = issuesResponse!!.issueDate
            singleIssue.service = service
            singleIssue.issueInfo = issuesResponse!!.issueInfo
            singleIssue.priceInfo = issuesResponse!!.priceInfo
            singleIssue.confirmed = true
            singleIssue.purchaseInfo = issuesResponse!!.purchaseInfo
            // The request is stored in pendingRequest before start() so onDestroy can cancel it
            // while it is running.
            singleIssue.resultListener = ResultHandler(this, 1)
            pendingRequest = singleIssue
            singleIssue.start()
        }
    }

    /**
     * Shows progress, then runs SubscriptionCallable on the io scheduler and maps its response
     * with PurchaseResponseMapper. It moves back to the main thread, where
     * SubscriptionResultConsumer or PurchaseErrorConsumer handles the outcome. ActivityAction runs
     * through doFinally after success, error or disposal.
     */
    fun submitPurchase(
        bundleId: Int, price: Double, currency: String, product: String?,
        terminated: Date?, activateNow: Boolean
    ) {

        val environmentManager = PurchaseContext(
            service, this, disposables
        )
        // The activity is read once here, so ActivityAction keeps the same reference even if the
        // fragment is later detached.
        val managerActivity: Activity? = activity

        // The same handler goes to both the success consumer and the error consumer.
        val creditCardExpErrorConsumer = ErrorHandler(this)
        (environmentManager.controller as BaseController).showProgressDialog(null)
        val callable = SubscriptionCallable(
            environmentManager,
            bundleId, product, terminated
        )
        // fromCallable is lazy: the callable does not run until the subscribe call below.
        val single = Single.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .map(PurchaseResponseMapper(environmentManager))
            .observeOn(AndroidSchedulers.mainThread())
        val activityAction = ActivityAction(managerActivity, 1)
        val resultConsumer = SubscriptionResultConsumer(
            environmentManager,
            price, currency, activateNow, creditCardExpErrorConsumer
        )
        val errorConsumer = PurchaseErrorConsumer(environmentManager, creditCardExpErrorConsumer)
        // ConsumerSingleObserver is itself a Disposable, which is why it can be added to the
        // context's disposables after subscribing.
        val observer = ConsumerSingleObserver(resultConsumer, errorConsumer)
        Objects.requireNonNull(observer, "observer is null")
        // Follows the RxJava subscribe contract. A NullPointerException is rethrown as it is,
        // throwIfFatal rethrows fatal errors such as VirtualMachineError, and any other throwable
        // is wrapped as the cause of a new NullPointerException.
        try {
            single.doFinally(activityAction).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
        (environmentManager.disposables as CompositeDisposable).add(observer)
    }

    /**
     * Replaces the confirmation content with the receipt layout inside the same container. It
     * needs non-null service and billingInfo, because it reads the user name, the account and
     * getBillingSummary.
     */
    fun showReceipt() {
        val confirmationView = LayoutInflater.from(
            contentContainer!!.context
        ).inflate(
            R.layout.payment_receipt,
            contentContainer, false
        )
        contentContainer!!.removeAllViews()
        contentContainer!!.addView(confirmationView)
        confirmationView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        confirmationView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        setupDialogHeader(confirmationView, getString(R.string.payment_receipt))

        val userInfo = confirmationView.findViewById<TextView>(R.id.receipt_user_info)!!
        val billingInfo = confirmationView.findViewById<TextView>(
            R.id.receipt_billing_info
        )!!
        // The first line is the current date from DateFormatter. The second is the user name
        // followed by the account in parentheses, with no space between them.
        userInfo.text = (DateFormatter.format(
            Calendar.getInstance().time
        ) + "\n" + service!!.userName
                + "(" + service!!.account + ")")
        billingInfo.text = getBillingSummary()

        // false keeps the receipt from sending a second checkout analytics event.
        populateSummary(confirmationView, false)

        // The close icon is hidden on the receipt, so it is left through the toolbar done button,
        // if the layout has one, or the receipt done button.
        confirmationView.findViewById<View>(R.id.dialog_close)!!.visibility = View.GONE
        val doneButton =
            confirmationView.findViewById<View>(R.id.dialog_toolbar_done)
        if (null != doneButton) {
            doneButton.visibility = View.VISIBLE
            doneButton.setOnClickListener(ActionClickListener(this, 4))
        }

        confirmationView.findViewById<View>(R.id.receipt_done_button)!!.setOnClickListener(
            ActionClickListener(this, 5)
        )

        DialogController.contentChanged(this)
    }

    /**
     * Billing counts as entered only when billingInfo is non-null and its card number is
     * non-empty. In that case the row shows getBillingSummary, the toolbar confirm button is
     * wired, and the process button is enabled. Otherwise the row shows the prompt in the error
     * color and the process button is disabled.
     */
    fun updateBillingButton() {
        var billingInfoText = getString(R.string.enter_billing_info)
        var infoEntered = false
        val dateFormat: SimpleDateFormat
        if (null != billingInfo) {
            val cardNumber = billingInfo!!.fields[R.id.payment_credit_card_number]
            dateFormat = Formats.DATE_FORMAT
            infoEntered = !TextUtils.isEmpty(cardNumber)
        }
        if (infoEntered) {
            billingInfoText = getBillingSummary()
        }
        if (infoEntered) {
            //show confirmation button
            val confirmButton = findToolbar(contentContainer!!)
                .findViewById<TextView>(R.id.dialog_confirm)
            if (null != confirmButton) {
                // The confirm button is looked up in the toolbar of the current content, and the
                // layout may not have one.
                confirmButton.text = (getString(R.string.btn_confirm).uppercase(Locale.getDefault()))
                confirmButton.setOnClickListener(ActionClickListener(this, 2))
            }
        }

        billingInfoView!!.text = billingInfoText
        // The old compound drawables are cleared first, and the arrow set below replaces them.
        billingInfoView!!.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        // Wrapping the drawable lets it be tinted with the same color as the text.
        val arrow: Drawable = DrawableCompat.wrap(
            resources!!.getDrawable(R.drawable.ic_chevron_right_black_24dp)
        )

        // The arrow gets the same tint as the text, red when billing is missing and the saved
        // default color when it is present.
        if (!infoEntered) {
            val red = resources!!.getColor(R.color.design_textinput_error_color)
            billingInfoView!!.setTextColor(red)
            arrow.setTintList(ColorStateList.valueOf(red))
        } else {
            billingInfoView!!.setTextColor(defaultTextColor)
            arrow.setTint(defaultTextColor)
            arrow.setTintList(ColorStateList.valueOf(defaultTextColor))
        }

        billingInfoView!!.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)

        // The listener is set again on every call, but the button is enabled only when card
        // details are present.
        billingProcessButton!!.setOnClickListener(ActionClickListener(this, 1))
        billingProcessButton!!.isEnabled = infoEntered

        DialogController.contentChanged(this)
    }

    /**
     * Only handles request code EDIT_BILLING_INFO_REQUEST_CODE with RESULT_OK. billingInfo is
     * replaced by the returned extra, which is null when the intent or extra is absent, and the
     * billing row is then refreshed. The follow-up call is chosen by subscription, then
     * bundleProduct, then anything else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EDIT_BILLING_INFO_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                billingInfo = data?.getParcelableExtra("billing_info")
                view
                updateBillingButton()
                if (null != subscription) {
                    // Subscriptions refresh through paymentTracker, and BillingUpdateHandler
                    // handles the result for the selected subscription.
                    disposables.add(
                        paymentTracker.refresh(service, true)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                BillingUpdateHandler(this, subscription!!),
                                ErrorConsumer.INSTANCE
                            )
                    )
                } else if (null != bundleProduct) {
                    // This path and the one below read cid, date, info and service from
                    // issuesResponse, so both need it to be non-null. The work runs on the io
                    // scheduler and the result is delivered on the main thread.
                    disposables.add(
                        paymentClient.purchaseIssue(
                            issuesResponse!!.cid,
                            issuesResponse!!.issueDate,
                            issuesResponse!!.issueInfo,
                            issuesResponse!!.service, null, true
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                BillingUpdateHandler(this, bundleProduct!!)
                            )
                    )
                } else {
                    disposables.add(
                        paymentClient.purchaseIssue(
                            issuesResponse!!.cid,
                            issuesResponse!!.issueDate,
                            issuesResponse!!.issueInfo,
                            issuesResponse!!.service, null, true
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                ResultHandler(this, 0)
                            )
                    )
                }

                // The billing summary may have changed the row's height, so the dialog is
                // re-measured.
                DialogController.contentChanged(this)
            }
        }
    }

    /**
     * Cancels the single-issue request and disposes every stored subscription before the base
     * class tears down.
     */
    override fun onDestroy() {
        if (null != pendingRequest) {
            pendingRequest!!.cancel()
        }

        disposables.dispose()

        super.onDestroy()
    }

    companion object {
        /**
         * onActivityResult handles only results that carry this request code.
         */
        private const val EDIT_BILLING_INFO_REQUEST_CODE = 1000
    }
}

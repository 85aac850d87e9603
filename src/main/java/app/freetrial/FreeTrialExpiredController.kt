/*
 * Shows a full-screen prompt in one of two modes, chosen by the IS_FREE_TRIAL_EXPIRED argument: an
 * expired-trial offer with subscribe and later buttons, or a complimentary-access notice with one
 * continue button. The mode decides which analytics event fires on attach, which buttons
 * onCreateView adds, and whether the title and caption get the remaining day count. Buttons report
 * through ButtonAction with codes 0 and 1, and a back press finishes with code 0.
 */
package app.freetrial

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.payment.BaseController
import app.theme.ThemeUtils
import app.layout.LayoutBuilder
import app.util.DisplayUtils
import app.core.AppServices
import com.evsanor.sunstar.android.hc.R

class FreeTrialExpiredController : BaseController {

    var listener: FreeTrialListener? = null

    /**
     * A missing argument counts as expired, so a controller created without the flag shows the
     * subscribe offer.
     */
    val isFreeTrialExpired: Boolean
        get() = args.getBoolean("IS_FREE_TRIAL_EXPIRED", true)

    constructor(bundle: Bundle?) : super(bundle)

    /**
     * Back is always consumed and finishes with code 0, the same code that the primary button's
     * ButtonAction carries.
     */
    override fun handleBack(): Boolean {
        finishWithTargetController(0)
        return true
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Nothing is tracked in either mode while the controller has no activity.
        if (isFreeTrialExpired) {
            activity?.let { AppServices.get().analytics.trackFreeTrialExpired(it) }
        } else {
            activity?.let { AppServices.get().analytics.trackComplimentaryAccess(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        bundle: Bundle?
    ): View {
        val context = container.context
        val builder = LayoutBuilder(context)
        val btnId: Int

        builder.apply {

            addImage(R.drawable.free_trial_present, 0, DisplayUtils.dpToPx(20))

            addTitle(
                R.string.free_trial_expired_title,
                0,
                DisplayUtils.dpToPx(12),
                viewId = R.id.free_trial_title
            )

            addCaption(
                R.string.free_trial_expired_caption,
                0,
                DisplayUtils.dpToPx(24),
                marginLeft = DisplayUtils.dpToPx(50),
                marginRight = DisplayUtils.dpToPx(50),
                viewId = R.id.free_trial_caption
            )

            // Expired mode labels the primary button for subscribing, and complimentary mode
            // labels it to continue.
            if (isFreeTrialExpired) {
                btnId = R.string.pressreader_7day_trial_2018_list_subscribe
            } else {
                btnId = R.string.onboarding_continue
            }

            addButton(
                btnId,
                0,
                DisplayUtils.dpToPx(2),
                ButtonAction(this@FreeTrialExpiredController, 0),
                viewId = R.id.btn_yes
            )

            // Only expired mode gets a second button, with code 1.
            if (isFreeTrialExpired) {
                addSecondaryButton(
                    R.string.maybe_later,
                    0,
                    0,
                    ButtonAction(this@FreeTrialExpiredController, 1),
                    viewId = R.id.btn_cancel
                )
            }
        }
        val rootView = builder.layout
        rootView.gravity = Gravity.CENTER_VERTICAL
        rootView.background = ColorDrawable(ThemeUtils.getColor(context, R.color.viewcontroller_bg))

        // These lookups work because addTitle and addCaption were given these view ids above, and
        // the !! throws if a view is missing. If DAYS_LEFT_ON_FREE_TRIAL is absent, the text is
        // formatted with 0 days.
        if (!isFreeTrialExpired) {
            rootView.findViewById<TextView>(R.id.free_trial_title)!!.text = context.resources.getString(R.string.free_trial_complimentary_access_title,
                args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L)
            )
            rootView.findViewById<TextView>(R.id.free_trial_caption)!!.text = context.resources.getString(R.string.free_trial_complimentary_access_caption,
                args.getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L)
            )
        }

        // The root fills its parent, so CENTER_VERTICAL centers the built content within the whole
        // container height.
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return rootView
    }

    interface FreeTrialListener {
        fun onSubscribe()

        fun onCancel()

        fun onClose()
    }
}

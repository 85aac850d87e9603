/*
 * Shares one View.OnClickListener class across many unrelated widgets and screens. Each public
 * constructor stores its target with a fixed integer code. onClick switches on that code, casts
 * target back to the matching type and runs that type's click behaviour on it. The private
 * constructor keeps the codes tied to these constructors. Code 19, used by VideoControlView, falls
 * into the else branch.
 */
package app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.bus.EventBus
import app.content.Image
import app.core.AppServices
import app.dialogs.ArticleToolsDialog
import app.events.NavigationEvent
import app.navigation.Destinations
import app.navigation.PageController
import app.payment.ClosableController
import app.payment.SettingsFragment
import app.popup.ListPopup
import app.prompt.PromptDialog
import app.search.SearchResultHandler
import app.sheets.OptionsDialog
import app.social.FollowRequest
import app.toolbar.ToolbarButton
import app.translation.TranslationFragment
import app.viewholders.FollowViewHolder
import com.evsanor.pressreader.android.core.net.HistoryRequests
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.reading.simple.ArticleImages
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowSearch
import com.evsanor.pressreader.android.search.ClearHistoryItem
import com.evsanor.pressreader.android.search.HistoryRefreshCallback
import com.evsanor.pressreader.android.search.SearchMenuItem
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.view.CalendarView
import com.evsanor.pressreader.android.view.FilterPopup
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.evsanor.sunstar.android.hc.R
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class ViewClickListener private constructor(val type: Int, val target: Any) :
    View.OnClickListener {

    constructor(v: SwitchCompat) : this(15, v)
    constructor(v: ToolbarButton) : this(4, v)
    constructor(v: ProfileView) : this(1, v)
    constructor(v: ArticleToolsBlock) : this(3, v)
    constructor(v: ArticleImages) : this(6, v)
    constructor(v: SearchMenuItem) : this(7, v)
    constructor(v: ClearHistoryItem) : this(8, v)
    constructor(v: DownloadProgressView) : this(11, v)
    constructor(v: CalendarView) : this(13, v)
    constructor(v: FilterPopup) : this(14, v)
    constructor(v: NavigationBarButton) : this(16, v)
    constructor(v: VideoControlView) : this(19, v)
    constructor(v: ListPopup) : this(12, v)
    constructor(v: OptionsDialog) : this(5, v)
    constructor(v: CatalogController) : this(0, v)
    constructor(v: SettingsFragment) : this(18, v)
    constructor(v: ClosableController) : this(17, v)
    constructor(v: TranslationFragment) : this(9, v)
    constructor(v: PromptDialog) : this(10, v)
    constructor(v: FollowViewHolder) : this(2, v)

    override fun onClick(view: View) {
        when (type) {
            // Reloads with the filter that is currently applied, so the visible results refresh
            // without changing the selection.
            0 -> (target as CatalogController).apply {
                viewModel.reload(viewModel.state.filter.current)
            }
            1 -> (target as ProfileView).apply {
                // The menu is anchored to changePhotoButton and offers two actions, picking a new
                // photo or deleting the current one.
                val popupMenu = PopupMenu(context, changePhotoButton)
                popupMenu.menuInflater.inflate(
                    R.menu.accounts_pick_photo, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            R.id.accounts_photo -> {
                                // Open picker
                                if (ContextCompat.checkSelfPermission(
                                        this@apply.context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    )
                                    != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // Permission is not granted
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                                            getActivity(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                    ) {
                                        // No rationale is shown
                                    }
                                    // Request the permission
                                    ActivityCompat.requestPermissions(
                                        getActivity(),
                                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                        ProfileView.REQUEST_CODE_READ_EXTERNAL_STORAGE
                                    )
                                } else {
                                    // Permission has already been granted
                                    openPicker(context)

                                }
                                // Returning true marks the item as handled. Unknown items fall
                                // through to return false.
                                return true
                            }
                            R.id.accounts_delete_photo -> {
                                // Deletion happens only on the positive button. Cancel just closes
                                // the dialog.
                                AlertDialog.Builder(context).setMessage(R.string.accounts_notification_remove)
                                    .setPositiveButton(R.string.accounts_delete) { dialog, which ->
                                        profileInteractor.removePhoto()
                                    }
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show()
                                return true
                            }
                        }
                        return false
                    }
                })
                popupMenu.show()
            }
            2 -> (target as FollowViewHolder).apply {
                // The button is disabled and shows progress before the request goes out, so
                // further taps cannot send another request until something enables it again.
                follow.isEnabled = false
                follow.showProgress(true)
                // The current followed status picks the opposite action, so each tap toggles
                // between follow and unfollow.
                if (item.feed.status.isFollowed) {
                    FollowRequest.create(bus, item.id, "unfollow").send()
                } else {
                    FollowRequest.create(bus, item.id, "follow").send()
                }
            }
            3 -> (target as ArticleToolsBlock).apply {
                ArticleToolsDialog(context).show()
            }
            4 -> (target as ToolbarButton).apply {
                performAction()
            }
            5 -> (target as OptionsDialog).dismiss()
            // The clicked view's tag must hold an Image or null. Any other tag type throws
            // ClassCastException.
            6 -> (target as ArticleImages).listener?.onImageClick(view.tag as Image?)
            7 -> (target as SearchMenuItem).holder.searchView.apply {
                hideSuggestions()
                // The search engine is created once per searchView and cached there. Later clicks
                // reuse it and only run a new query.
                if (smartFlowSearch == null) {
                    val search = SmartFlowSearch(
                        activity, null, AppServices.get().readerSettings().forArticle(null))
                    smartFlowSearch = search
                    search.listener = this
                    search.resultHandler = SearchResultHandler(this)
                }
                smartFlowSearch!!.search(query)
            }
            8 -> (target as ClearHistoryItem).apply {
                // Clearing first disposes any earlier clear-and-reload chain still running, so two
                // quick taps cannot deliver two history results.
                owner.compositeDisposable.clear()
                // Clears stored history on the io scheduler, then loads history again with
                // HistoryRequests.load(4), and hands the result to HistoryRefreshCallback on the
                // main thread. onTerminateDetach releases the callback's references once the chain
                // ends.
                owner.compositeDisposable.add(Completable.fromAction(AppServices.get().searchHistory()::clear)
                    .subscribeOn(Schedulers.io())
                    .andThen(HistoryRequests.load(4))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(HistoryRefreshCallback(this@apply)))
            }
            9 -> {
                (target as TranslationFragment).apply {
                    // The alert is shown only while the fragment has a context, so a detached
                    // fragment ignores the click.
                    context?.let {
                        AppServices.get().dialogFactory()
                            .createAlert(
                                context,
                                R.style.Theme_Pressreader_Info_Dialog_Alert,
                                it.getString(R.string.translation_disclaimer_title),
                                it.getString(R.string.translation_disclaimer))
                            .show()
                    }
                }
            }
            10 -> (target as PromptDialog).apply {
                // The listener is told before the dialog closes, and a missing listener still
                // dismisses.
                listener?.onAccept()
                dismiss()
            }
            11 -> (target as DownloadProgressView).apply {
                // Nothing happens without a listener or without an Activity found from the view's
                // context. Inside, item.value must not be null, or the !! throws.
                listener?.let {
                    PageController.findActivity(context)?.let { activity ->
                        it.onClick(activity, view, it.item.value!!)
                    }
                }
            }
            12 -> (target as ListPopup).apply {
                dismiss()
            }
            13 -> (target as CalendarView).apply {
                // The previously selected day is unselected and restyled as today or as a plain
                // enabled day, according to its Date tag.
                day?.apply {
                    isSelected = false
                    val date = tag as Date
                    if (DateUtils.isToday(date.time)) {
                        TextViewCompat.setTextAppearance(this, R.style.CalendarTD_Current)
                    } else {
                        TextViewCompat.setTextAppearance(this, R.style.CalendarTD_Enabled)
                    }
                }
                // The clicked view becomes the new selection, so it must be a TextView whose tag
                // is a Date.
                this@apply.day = view as TextView
                this@apply.day?.apply {
                    isSelected = true
                    TextViewCompat.setTextAppearance(this, R.style.CalendarTD_Enabled)
                }

                if (isDateButtonVisible) {
                    // The date button shows the new day only when it is visible. The popup closes
                    // and the listener gets the same Date.
                    dateBtn?.text = dateFormat.format(this@apply.day?.tag as Date)
                }

                if (calendarPopup?.isShowing == true) {
                    calendarPopup?.dismiss()
                }

                dateListener?.onDateSelected(this@apply.day?.tag as Date)
            }

            14 -> (target as FilterPopup).apply {
                setShowPopup(false)
            }
            15 -> (target as SwitchCompat).apply {
                // performClick on the switch toggles its checked state, so a click on this
                // listener's view acts like tapping the switch.
                performClick()
            }
            16 -> (target as NavigationBarButton).apply {
                // Clicks are dropped entirely, with no analytics and no event, when the button has
                // no listener or is disabled.
                if (itemClickListener == null || !isEnabled) return
                // Every destination except MORE is tracked under the event name that mapping gives
                // it. Then the listener runs and a NavigationEvent is posted on the shared bus.
                if (destination !== Destinations.Destination.MORE) {
                    AppServices.get().analytics.track(mapping.toEventName(destination))
                }
                itemClickListener?.onClick(view)
                EventBus.instance.events.post(NavigationEvent(destination))
            }
            17 -> {
                (target as ClosableController).apply {
                    finish()
                }
            }
            18 -> {
                (target as SettingsFragment).apply {
                    router.handleBack()
                }
            }
            else -> {
                (target as VideoControlView).apply {
                    // Toggles playback according to the player's current state. show() then runs
                    // after either branch, pause or start.
                    if (player.isPlaying()) {
                        player.pause()
                    } else {
                        player.start()
                    }
                    show()
                }
            }
        }
    }
}

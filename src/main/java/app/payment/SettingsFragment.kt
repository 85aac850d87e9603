/*
 * Runs the settings screen as a controller that fills the host activity's settings containers with
 * settings pages. On attach it does one of three things: it rewires an already visible menu, it
 * puts a section list in the single container, or it loads a menu pane plus the general page.
 * Picking a section replaces the detail container. The shared companion array sectionIds is
 * trimmed by configuration in onCreateView, and onAttach reads it to find the menu entry to open.
 * The auto-translate page goes on the back stack, handleBack pops it, and onDestroyView removes
 * every page again.
 */
package app.payment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.core.AppServices
import app.navigation.Navigation
import app.settings.AboutSettingsFragment
import app.settings.AccountSettingsFragment
import app.settings.AutoTranslateSettingsFragment
import app.util.DisplayUtils
import app.settings.GeneralSettingsFragment
import app.settings.NotificationSettingsFragment
import app.settings.SettingsMenuFragment
import app.settings.SettingsSectionMenuFragment
import app.settings.SupportSettingsFragment
import app.ui.ViewClickListener
import com.evsanor.pressreader.android.settings.LanguageSettingsFragment
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.evsanor.sunstar.android.hc.R

class SettingsFragment : BaseController, SettingsMenuFragment.SettingsMenuListener,
    AccountSettingsFragment.AccountSettingsListener {

    /**
     * Set from the inflated layout in onCreateView and null before that, so every use goes through
     * a safe call.
     */
    var toolbar: Toolbar? = null
    /**
     * Pages live in the activity's fragment manager, not a child manager; the cast throws if the
     * activity is null or is not an AppCompatActivity.
     */
    val activityFragmentManager: FragmentManager
        get() = (activity as AppCompatActivity).supportFragmentManager

    constructor() : super(null)
    constructor(args: Bundle): super(args)

    fun updateToolbarVisibility() {
        // The "hideToolbar" flag defaults to false, so the toolbar shows unless a caller sets it.
        toolbar?.visibility = if (args.getBoolean("hideToolbar", false)) View.GONE else View.VISIBLE
    }

    override fun handleBack(): Boolean {
        val fm = activityFragmentManager
        // Back is consumed only while the auto-translate page is showing; otherwise false lets the
        // default back handling run.
        if (fm.findFragmentById(R.id.settings_fragment_container) is AutoTranslateSettingsFragment) {
            fm.popBackStack()
            toolbar?.apply {
                // Undoes the title and back arrow set by showAutoTranslateSettings.
                title = getString(R.string.main_settings)
                navigationIcon = null
            }
            return true
        }
        return false
    }

    override fun showAutoTranslateSettings() {
        (activity as AppCompatActivity).supportFragmentManager.beginTransaction().apply {
            replace(R.id.settings_fragment_container, AutoTranslateSettingsFragment())
            // This entry is what handleBack and openSection pop to return to the previous page.
            addToBackStack("AutoTranslateSettingsFragment")
            commit()
        }
        // Only non-tablets get the page title and back arrow.
        if (!DisplayUtils.isTablet()) {
            toolbar?.apply {
                title = getString(R.string.pref_auto_translate_title)
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val locationService = AppServices.get().locationService()
        activity

        // Both request codes refresh the location, and any other code is ignored; 22001 is the
        // code passed in onRequestPermissionsResult.
        when (requestCode) {
            22001,
            22002 -> {
                locationService.refreshLocation()
            }
        }
    }

    override fun onAttach(view: View) {
        val navigationController = AppServices.get().navigationController
        val buttonName = Navigation.ButtonName.SETTINGS
        // The settings button is either configured or already shown in the navigation bar
        val hasSettingsButton = navigationController.config?.buttons?.any { it.buttonName == buttonName } == true || run {
            // Throws if detached, and every child of the bar must be a NavigationBarButton or the
            // cast fails.
            val navigationBar = activity!!.findViewById<ViewGroup>(R.id.navigation_bar)
            (0 until navigationBar.childCount).any {
                (navigationBar.getChildAt(it) as NavigationBarButton).buttonName == buttonName
            }
        }
        if (hasSettingsButton) {
            navigationController.selectButton(this, Navigation.ButtonName.SETTINGS)
        }

        super.onAttach(view)

        val fragmentManager = activityFragmentManager

        val containerFragment = fragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menuFragment = fragmentManager.findFragmentById(R.id.settings_fragment_menu)

        // When a page is already visible, the existing fragments are kept and only the menu's
        // listener is pointed at this instance.
        if (containerFragment?.isVisible == true || menuFragment?.isVisible == true) {
            (activityFragmentManager.findFragmentById(R.id.settings_fragment_menu) as? SettingsMenuFragment)?.apply {
                menuListener = this@SettingsFragment
            }
        } else {
            activityFragmentManager.apply {
                // With no menu pane in the layout, the section list fills the single container.
                if (view.findViewById<View>(R.id.settings_fragment_menu) == null) {
                    beginTransaction().run {
                        replace(R.id.settings_fragment_container,
                                SettingsSectionMenuFragment().apply {
                                    listener = this@SettingsFragment
                                })
                        commit()
                    }
                } else {
                    beginTransaction().run {
                        // open_section defaults to 1; indexOf gives -1 for a section not in
                        // sectionIds, e.g. 3 when sectionIds is [1, 2, 4, 5].
                        val openSection = args.getInt("open_section", 1)
                        replace(R.id.settings_fragment_menu,
                                SettingsMenuFragment().apply {
                                    openSectionIndex = sectionIds.indexOf(openSection)
                                    menuListener = this@SettingsFragment
                                })
                        // The detail pane always starts on the general page, whatever open_section
                        // holds.
                        replace(R.id.settings_fragment_container, GeneralSettingsFragment())
                        commit()
                    }
                }
                // Runs the commit now so the fragments exist once onAttach returns.
                executePendingTransactions()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        instanceId

        val view = inflater.inflate(R.layout.pr_settings, container, false)

        toolbar = view.findViewById(R.id.toolbar)

        updateToolbarVisibility()
        toolbar?.setNavigationOnClickListener(ViewClickListener(this))
        // A restored section list hears this screen again.
        (activityFragmentManager.findFragmentById(R.id.settings_fragment_container) as? SettingsSectionMenuFragment)?.listener = this

        AppServices.get().appConfiguration().apply {
            if (!localization.languageSelectionEnabled) {
                // With language selection off, section 3 is dropped: [1, 2, 4, 5] or [1, 2, 5].
                sectionIds = if (notifications.enabled) intArrayOf(1, 2, 4, 5) else intArrayOf(1, 2, 5)
            }
            // Overrides the previous branch and also drops section 5.
            if (oemBuildParams.singleTitleMode || appMode.isSdkMode) {
                sectionIds = if (notifications.enabled) intArrayOf(1, 2, 4) else intArrayOf(1, 2)
            }
            // && binds tighter than ||, so support is added either when notifications are on and
            // showSupportSection is set, or when the support manager is enabled.
            if (notifications.enabled && NotificationSettingsFragment.showSupportSection ||
                AppServices.get().supportManager().isEnabled()) {
                // sectionIds outlives this view, so this check stops a second 6 from being
                // appended on a later onCreateView; e.g. [1, 2, 5] becomes [1, 2, 5, 0] after
                // copyOf, then [1, 2, 5, 6].
                if (sectionIds[sectionIds.size - 1] != 6) {
                    sectionIds = sectionIds.copyOf(sectionIds.size + 1)
                    sectionIds[sectionIds.size - 1] = 6 // support
                }
            }
        }

        return view
    }

    override fun onDestroyView(view: View) {
        val fragmentManager = activityFragmentManager
        val detailsFragment = fragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menuFragment = fragmentManager.findFragmentById(R.id.settings_fragment_menu)
        // Clears both containers so the activity keeps none of this screen's pages;
        // commitAllowingStateLoss lets this run even after state was saved.
        if (detailsFragment != null || menuFragment != null) {
            fragmentManager.beginTransaction().run {
                detailsFragment?.let { remove(it) }
                menuFragment?.let { remove(it) }
                commitAllowingStateLoss()
            }
            fragmentManager.executePendingTransactions()
        }
        super.onDestroyView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item closes the controller.
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        activity?.let { activity ->
            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Before Android M permissions are granted at install, so the runtime check is
                // skipped.
                val granted = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                if (granted) {
                    // Request code 22001 brings the result back to onActivityResult, which
                    // refreshes the location.
                    AppServices.get().locationService().requestLocation(this@SettingsFragment.activity, 22001, null)
                }
            }
        }
    }

    override fun openSection(sectionId: Int) {
        // An unknown id gives null, so open_section is still stored but the page does not change.
        val fragment = when (sectionId) {
            1 -> GeneralSettingsFragment()
            2 -> AccountSettingsFragment().apply { listener = this@SettingsFragment }
            3 -> LanguageSettingsFragment()
            4 -> NotificationSettingsFragment()
            5 -> AboutSettingsFragment()
            6 -> SupportSettingsFragment()
            else -> null
        }
        // Stored in args so a rebuilt menu opens this section through onAttach.
        args.putInt("open_section", sectionId)

        fragment?.let {
            activityFragmentManager.apply {
                // Drops a pushed page such as auto-translate before the new page replaces the
                // container.
                popBackStack()
                beginTransaction().run {
                    replace(R.id.settings_fragment_container, it)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    companion object {

        /**
         * Shared by every instance; the default keeps section 3, and onCreateView reassigns it or
         * appends to it.
         */
        var sectionIds = intArrayOf(1, 2, 3, 4, 5)
    }
}

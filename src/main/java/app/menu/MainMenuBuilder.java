/*
 * Builds the main menu as two fixed lookup tables. One holds drawable pairs keyed by icon alias
 * string. The other holds menu entries keyed by menu item type name, each bundling a view id, an
 * optional destination, a title string, its icons and a four-argument click action. The
 * constructor fills the icon table first because every entry pulls its icons from it. When
 * invoked, actions receive a router, a service, a multi-pane flag and a menu URL, and they
 * navigate through the navigation object captured at construction.
 */
package app.menu;

import kotlin.Pair;

import kotlin.Unit;

import android.app.Activity;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.account.AccountDetailsFragment;

import app.payment.AboutController;

import kotlin.collections.MapsKt;

import com.bluelinelabs.conductor.Controller;

import com.bluelinelabs.conductor.Router;

import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuIconAlias;
import com.evsanor.pressreader.android.publications.model.MenuItemType;
import com.evsanor.sunstar.android.hc.R;

import java.util.Map;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.feedback.FeedbackDialogListener;

import app.navigation.Destinations;

import app.navigation.Navigation;

/**
 * Holds no mutable state: both tables are complete once the constructor returns, so changing the
 * menu means editing the constructor.
 */
public final class MainMenuBuilder {
    /**
     * Captured by the inline actions below, which use it only at click time, not while the tables
     * are being built.
     */
    public final Navigation navigation;
    // Regular and selected icons keyed by menu icon alias
    public final Map<String, MenuIcons> icons;
    // Menu entries keyed by menu item type name
    public final Map<String, MenuEntry> entries;

    /**
     * Only builds the tables and navigates nowhere itself, so constructing it has no effect beyond
     * the null check on the argument.
     */
    public MainMenuBuilder(Navigation navigation) {
        // Fails fast with an exception naming the parameter if navigation is null, before any
        // action can capture it.
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        this.navigation = navigation;
        // Kotlin's mapOf keeps insertion order and lets a later pair with the same key replace an
        // earlier one. Many aliases use one drawable for both states. For example, CATALOG shows
        // ic_search whether selected or not, while HOME switches from ic_home to ic_home_filled.
        icons = MapsKt.mapOf(
                new Pair(MenuIconAlias.HOME.getValue(), new MenuIcons(R.drawable.ic_home, R.drawable.ic_home_filled)),
                new Pair(MenuIconAlias.CATALOG.getValue(), new MenuIcons(R.drawable.ic_search, R.drawable.ic_search)),
                new Pair(MenuIconAlias.PRINT_EDITION.getValue(), new MenuIcons(R.drawable.ic_print_edition, R.drawable.ic_print_edition)),
                new Pair(MenuIconAlias.LIBRARY.getValue(), new MenuIcons(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled)),
                new Pair(MenuIconAlias.MORE.getValue(), new MenuIcons(R.drawable.ic_more, R.drawable.ic_more)),
                new Pair(MenuIconAlias.ACCOUNT.getValue(), new MenuIcons(R.drawable.ic_account, R.drawable.ic_account_filled)),
                new Pair(MenuIconAlias.SUBSCRIPTIONS.getValue(), new MenuIcons(R.drawable.ic_monetization, R.drawable.ic_monetization)),
                new Pair(MenuIconAlias.WEBVIEW.getValue(), new MenuIcons(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view)),
                new Pair(MenuIconAlias.SETTINGS.getValue(), new MenuIcons(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp)),
                new Pair(MenuIconAlias.WEATHER1.getValue(), new MenuIcons(R.drawable.ic_weather_1, R.drawable.ic_weather_1)),
                new Pair(MenuIconAlias.WEATHER2.getValue(), new MenuIcons(R.drawable.ic_weather_2, R.drawable.ic_weather_2)),
                new Pair(MenuIconAlias.SEND_FEEDBACK.getValue(), new MenuIcons(R.drawable.ic_feedback, R.drawable.ic_feedback)),
                new Pair(MenuIconAlias.CUSTOMER_SUPPORT.getValue(), new MenuIcons(R.drawable.ic_customer_service, R.drawable.ic_customer_service)),
                new Pair(MenuIconAlias.ABOUT.getValue(), new MenuIcons(R.drawable.ic_info_new, R.drawable.ic_info_new))
        );
        // Keys here are enum name() strings while icon keys are alias getValue() strings, so the
        // two tables use different key spaces. Entries that are not tabs pass null as the
        // destination. BOOKMARKS, HOTSPOT, BLOG, HELP and ORDER reuse the ABOUT entry's view id
        // and icon, so a lookup by that id or icon cannot tell these six entries apart.
        entries = MapsKt.mapOf(
                new Pair(
                        MenuItemType.HOME.name(),
                        new MenuEntry(
                                R.id.tab_home,
                                Destinations.Destination.HOME,
                                R.string.navigation_home,
                                icons.get(MenuIconAlias.HOME.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // Uses only the router; the service, multi-pane flag and
                                        // URL are ignored for this entry.
                                        navigation.openHome(router);
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(
                        MenuItemType.CATALOG.name(),
                        new MenuEntry(
                                R.id.tab_local_store,
                                Destinations.Destination.LOCAL_STORE,
                                R.string.catalog_title,
                                icons.get(MenuIconAlias.CATALOG.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // The local store class may be null; in that case the
                                        // click does nothing.
                                        Class localStoreClass = navigation.destinations.getLocalStoreClass();
                                        if (localStoreClass != null) {
                                            navigation.openController(router, localStoreClass);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(
                        MenuItemType.LIBRARY.name(),
                        new MenuEntry(
                                R.id.tab_my_library,
                                Destinations.Destination.MY_LIBRARY,
                                R.string.navigation_my_library,
                                icons.get(MenuIconAlias.LIBRARY.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        navigation.openMyLibrary(router);
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(MenuItemType.MORE.name(),
                        new MenuEntry(
                                R.id.tab_more, Destinations.Destination.MORE, R.string.navigation_more,
                                icons.get(MenuIconAlias.MORE.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // Unlike the catalog action, no null check guards the More
                                        // class before it is opened.
                                        navigation.openController(router, navigation.destinations.getMoreClass());
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(MenuItemType.ACCOUNT.name(),
                        new MenuEntry(
                                R.id.button_account,
                                Destinations.Destination.ACCOUNTS,
                                R.string.settings_my_account,
                                icons.get(MenuIconAlias.ACCOUNT.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // TextUtils.isEmpty is true for both null and "", so only
                                        // a non-empty menu URL switches this entry from the native
                                        // account screen to a web view.
                                        if (TextUtils.isEmpty(menuUrl)) {
                                            if (router != null) {
                                                // Clearing the back stack first places the account
                                                // screen directly above the root instead of on top
                                                // of whatever was open.
                                                router.popToRoot();
                                            }
                                            // The controller is built and configured even when
                                            // router is null; it is then never pushed.
                                            AccountDetailsFragment accountDetails = AccountDetailsFragment.newInstance(service);
                                            // RETAIN_DETACH keeps the controller's view while it
                                            // is detached, so coming back to it does not rebuild
                                            // the view.
                                            accountDetails.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
                                            // isMultiPane is unboxed here, so a null Boolean
                                            // throws. When it is true the flag hides the toolbar;
                                            // when it is false the toolbar stays.
                                            accountDetails.getArgs().putBoolean("hideToolbar", isMultiPane);
                                            // Must run after the flag is stored so the toolbar
                                            // reads the new value.
                                            accountDetails.updateToolbarVisibility();
                                            if (router != null) {
                                                // RouterTransaction.with leaves the tag and change
                                                // handlers at their defaults.
                                                router.pushController(RouterTransaction.with(accountDetails));
                                            }
                                        } else {
                                            // A null router turns into a null activity passed on
                                            // to openWebView.
                                            navigation.openWebView(router == null ? null : router.getActivity(), menuUrl);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(MenuItemType.SUBSCRIPTIONS.name(),
                        new MenuEntry(
                                R.id.button_subscriptions,
                                null,
                                R.string.perf_my_subscriptions,
                                icons.get(MenuIconAlias.SUBSCRIPTIONS.getValue()), SubscriptionsAction.instance)
                ),
                 new Pair(MenuItemType.WEBVIEW.name(),
                        new MenuEntry(
                               R.id.button_online_view,
                               null,
                               R.string.description,
                               icons.get(MenuIconAlias.WEBVIEW.getValue()),
                               new Function4<Router, Service, Boolean, String, Unit>() {
                                  @Override
                                  public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                      // Forwards menuUrl unchanged, with no emptiness check,
                                      // unlike the account action.
                                      navigation.openWebView(router == null ? null : router.getActivity(), menuUrl);
                                      return Unit.INSTANCE;
                                  }
                              }
                        )
                ),
                new Pair(MenuItemType.SETTINGS.name(),
                        new MenuEntry(
                                R.id.button_settings, null, R.string.more_settings,
                                icons.get(MenuIconAlias.SETTINGS.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // The stack is cleared in both layouts. Only single-pane
                                        // mode then opens settings, so in multi-pane mode this
                                        // click just returns to the root.
                                        if (router != null) {
                                            router.popToRoot();
                                        }
                                        // Unboxes isMultiPane after the pop, so a null flag throws
                                        // only once the stack has already been cleared.
                                        if (!isMultiPane) {
                                            navigation.openSettings(router, 1);
                                        }
                                          return Unit.INSTANCE;
                                    }
                                }
                        )

                ),
                new Pair(MenuItemType.SEND_FEEDBACK.name(),
                        new MenuEntry(
                                R.id.button_feedback,
                                null,
                                R.string.more_send_us_feedback,
                                icons.get(MenuIconAlias.SEND_FEEDBACK.getValue()), SendFeedbackAction.instance)
                ),
                new Pair(MenuItemType.CUSTOMER_SUPPORT.name(),
                        new MenuEntry(
                               R.id.button_customer_service,
                               null,
                               R.string.customer_service,
                               icons.get(MenuIconAlias.CUSTOMER_SUPPORT.getValue()),
                               CustomerServiceAction.instance)
                ),
               new Pair(MenuItemType.ABOUT.name(),
                        new MenuEntry(
                               R.id.button_about, null, R.string.more_about,
                               icons.get(MenuIconAlias.ABOUT.getValue()),
                                new Function4<Router, Service, Boolean, String, Unit>() {
                                    @Override
                                    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
                                        // Popping first makes the About screen sit directly above
                                        // the root.
                                        if (router != null) {
                                            router.popToRoot();
                                        }
                                        // Unlike the pop above, this call is made even when router
                                        // is null.
                                        navigation.openController(router, AboutController.class);
                                        return Unit.INSTANCE;
                                    }
                                }
                        )
                ),
                new Pair(MenuItemType.BOOKMARKS.name(),
                        new MenuEntry(
                                R.id.button_about, null, R.string.bookmarks,
                                icons.get(MenuIconAlias.ABOUT.getValue()),
                                BookmarksAction.instance)
                ),
                new Pair(MenuItemType.HOTSPOT.name(),
                        new MenuEntry(
                                R.id.button_about, null, R.string.hotspots,
                                icons.get(MenuIconAlias.ABOUT.getValue()),
                                HotspotsAction.instance)
                ),
                new Pair(MenuItemType.BLOG.name(),
                        new MenuEntry(
                                R.id.button_about, null, R.string.blog,
                                icons.get(MenuIconAlias.ABOUT.getValue()),
                                BlogAction.instance)
                ),
                new Pair(MenuItemType.HELP.name(),
                        new MenuEntry(
                                R.id.button_about, null, R.string.help_center,
                                icons.get(MenuIconAlias.ABOUT.getValue()), HelpAction.instance)
                ),
                new Pair(MenuItemType.ORDER.name(),
                        new MenuEntry(
                                R.id.button_about, null, R.string.order_subscribe,
                                icons.get(MenuIconAlias.ABOUT.getValue()),
                                OrderAction.instance)
                )
        );
    }

    /**
     * Holds no state, so one shared instance serves the SEND_FEEDBACK entry. super(4) gives the
     * Kotlin Lambda base its arity of four parameters.
     */
    public static final class SendFeedbackAction extends Lambda<Unit> implements Function4<Router, Service, Boolean, String, Unit> {
        public static final SendFeedbackAction instance = new SendFeedbackAction();

        public SendFeedbackAction() {
            super(4);
        }

        @Override
        public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
            // Needs a router that has an activity. A null router, or one whose getActivity returns
            // null, makes the next check throw a NullPointerException before any dialog is built.
            Activity activity = router != null ? router.getActivity() : null;
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullParameter(activity, "context");
            // Passing the theme explicitly makes the dialog use that style rather than the
            // activity's default alert theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.evsanor.sunstar.android.hc.R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.more_send_us_feedback);
            builder.setMessage(R.string.more_send_us_feedback_logs);
            // Both buttons use the same listener class. Its int argument, 0 here and 1 for the
            // negative button, is all that tells the two choices apart.
            builder.setPositiveButton(R.string.btn_yes, new FeedbackDialogListener(activity, 0));
            builder.setNegativeButton(R.string.btn_no, new FeedbackDialogListener(activity, 1));
            // show() creates and displays the dialog and returns at once, so the action returns
            // before the user answers.
            builder.show();
            return Unit.INSTANCE;
        }
    }
}

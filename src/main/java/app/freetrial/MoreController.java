/*
 * Builds the More screen in code: inflates the layout, splits it into a fixed 320dp master column
 * and a detail area on tablets, makes a child router on the detail container, and adds menu rows
 * whose clicks go through RouterClickListener codes, ClickHandler entries or confirm dialogs. The
 * current service is cached in sessionState and read back by getService; updateView refreshes it
 * and rebinds the account views. Bus subscriptions made in onCreateView are cleared in
 * onDestroyView, so each new view subscribes again.
 */
package app.freetrial;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuItemType;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.evsanor.sunstar.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.avatar.AvatarUploadPresenter;
import app.bus.EventBus;
import app.click.ClickHandler;
import app.core.AppServices;
import app.menu.MainMenuBuilder;
import app.menu.MenuEntry;
import app.mylibrary.ActionDispatcher;
import app.navigation.Destinations;
import app.payment.BaseController;
import app.settings.AppConfig;
import app.util.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import z.ServiceProvider;
import zb.ConnectionChangedEvent;
import zb.ServiceEvent;
import zb.StatusEvent;

/**
 * The More tab: the account (avatar, name, sign-in), the menu rows and the account actions. The
 * screens it opens go on its child router, shown over the menu, or beside it in master-detail
 * layouts on tablets.
 */
public class MoreController extends BaseController {
    /**
     * Holds the current service as an untyped value; getService casts it back to Service.
     */
    public static final class SessionState {
        public Object value;
    }

    /**
     * Router for the screens opened from the menu, created for each view on the detail container.
     */
    public Router childRouter;
    /**
     * True on tablets, where the menu and the detail area sit side by side.
     */
    public boolean isMasterDetail;
    public final SessionState sessionState = new SessionState();
    /**
     * Read once at construction; menuItems and the online page row depend on its flags and URLs.
     */
    public final AppConfig config = AppServices.get().getAppConfig();
    public AvatarUploadPresenter avatarUploadPresenter;
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MoreController() {
        super();
    }

    public MoreController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Marks More as the selected main destination each time the view attaches.
        getPageController().selectDestination(this, Destinations.Destination.MORE);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.more_controller, container, false);
        isMasterDetail = DisplayUtils.isTablet();
        ViewGroup detail = view.findViewById(R.id.more_detail_container);
        // Phones keep the layout's own sizes; tablets get a 320dp master column and a detail area
        // whose left margin equals that width, so it starts at the master's right edge.
        if (isMasterDetail) {
            int masterWidth = DisplayUtils.dpToPx(320);
            view.findViewById(R.id.more_master).setLayoutParams(new FrameLayout.LayoutParams(masterWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            detailParams.leftMargin = masterWidth;
            detail.setLayoutParams(detailParams);
        }
        childRouter = getChildRouter(detail);
        // The screens opened from the menu can all be closed with back, leaving the menu.
        childRouter.setPopsLastView(true);
        // Cached before any row or binding needs it, so confirm and bindAccountViews can read it
        // through getService.
        sessionState.value = ServiceProvider.current();
        avatarUploadPresenter = new AvatarUploadPresenter(this);

        // The avatar and sign-in button share RouterClickListener with the menu rows, told apart
        // only by the code passed.
        view.findViewById(R.id.more_avatar).setOnClickListener(new RouterClickListener(this, 6));
        view.findViewById(R.id.sign_in_button).setOnClickListener(new RouterClickListener(this, 7));
        LinearLayout menu = view.findViewById(R.id.more_menu);
        addRow(menu, R.string.settings_my_account, new RouterClickListener(this, 5));
        addRow(menu, R.string.more_settings, new RouterClickListener(this, 2));
        addRow(menu, R.string.menu_settings, new RouterClickListener(this, 0));
        // The online page row appears only when the build has a non-empty online view URL.
        if (!TextUtils.isEmpty(config.getOemBuildParams().getOnlineViewParams().getOnlineViewUrl())) {
            addRow(menu, R.string.more_online_page, new RouterClickListener(this, 1));
        }
        MainMenuBuilder builder = new MainMenuBuilder(getPageController());
        // Each feature type is looked up by its enum name in the builder's entries, so every type
        // menuItems returns needs an entry there.
        for (MenuItemType type : menuItems()) {
            MenuEntry entry = builder.entries.get(type.name());
            addRow(menu, entry.title, new ClickHandler(entry, this));
        }
        addRow(menu, R.string.more_info, new RouterClickListener(this, 4));
        addRow(menu, R.string.more_about, new RouterClickListener(this, 3));
        // Reset and sign out ask first; confirm passes mode 0 or 1 on to ProcessingDialogListener.
        addRow(menu, R.string.reset_activation, v -> confirm(R.string.reset_activation_confirm, 0));
        // The sign-out row gets a fixed id so bindAccountViews can find it; that binding runs in
        // updateView below, after the row exists.
        addRow(menu, R.string.sign_out, v -> confirm(R.string.sign_out_confirm, 1)).setId(R.id.more_sign_out);

        // Account changes rebind the account views; connection changes restyle the sign-in button.
        EventBus bus = EventBus.instance;
        // ViewBindConsumer gets kind 0 for service, 1 for status and 2 for connection changes;
        // connection events are mapped to TRUE, so only their arrival matters.
        disposables.add(bus.listen(ServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewBindConsumer(this, view, 0)));
        disposables.add(bus.listen(StatusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewBindConsumer(this, view, 1)));
        disposables.add(bus.listen(ConnectionChangedEvent.class).map(event -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewBindConsumer(this, view, 2)));
        // UserInfo events go to ActionDispatcher with this controller.
        disposables.add(bus.listen(UserInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(this)));
        // Binds the account views once now, without waiting for a bus event.
        updateView(view);
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Clearing here ends the subscriptions whose consumers hold the old view.
        disposables.clear();
        super.onDestroyView(view);
    }

    /**
     * SUBSCRIPTIONS and SEND_FEEDBACK are always listed; the others depend on feature flags or on
     * non-empty URLs, and the order here is the order of the rows.
     */
    private List<MenuItemType> menuItems() {
        List<MenuItemType> items = new ArrayList<>();
        items.add(MenuItemType.SUBSCRIPTIONS);
        if (config.getFeatureFlags().isBookmarksEnabled()) {
            items.add(MenuItemType.BOOKMARKS);
        }
        if (config.getFeatureFlags().isHotspotsEnable()) {
            items.add(MenuItemType.HOTSPOT);
        }
        if (!TextUtils.isEmpty(config.getAboutInfoSettings().getBlogUrl())) {
            items.add(MenuItemType.BLOG);
        }
        if (!TextUtils.isEmpty(config.getAboutInfoSettings().getHelpCenterUrl())) {
            items.add(MenuItemType.HELP);
        }
        if (!TextUtils.isEmpty(config.getOemBuildParams().getWebUpdateSubscriptionUrl())) {
            items.add(MenuItemType.ORDER);
        }
        items.add(MenuItemType.SEND_FEEDBACK);
        if (config.getFeatureFlags().isShowCustomerSupport()) {
            items.add(MenuItemType.CUSTOMER_SUPPORT);
        }
        return items;
    }

    /**
     * Rows are full-width TextViews at least 48dp tall with 16dp side padding; the row is returned
     * so a caller can give it an id.
     */
    private TextView addRow(LinearLayout menu, int title, View.OnClickListener listener) {
        TextView row = new TextView(menu.getContext());
        row.setText(title);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(DisplayUtils.dpToPx(48));
        row.setPadding(DisplayUtils.dpToPx(16), 0, DisplayUtils.dpToPx(16), 0);
        row.setOnClickListener(listener);
        menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * With no activity or no cached service no dialog is shown; the No button only closes it.
     */
    private void confirm(int message, int mode) {
        Activity activity = getActivity();
        Service service = getService();
        if (activity == null || service == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.btn_yes, new ProcessingDialogListener(this, activity, service, mode))
                .setNegativeButton(R.string.btn_no, null)
                .show();
    }

    public Service getService() {
        return (Service) sessionState.value;
    }

    /**
     * Reads the current service again before binding, so the views match the account at this
     * moment.
     */
    public void updateView(View view) {
        sessionState.value = ServiceProvider.current();
        bindAccountViews(view);
    }

    public void bindAccountViews(View view) {
        Service service = getService();
        // Signed in means a service that is not anonymous; otherwise the name is blank and sign
        // out is hidden.
        boolean signedIn = service != null && !service.isAnonymous();
        ((TextView) view.findViewById(R.id.more_user_name)).setText(signedIn ? service.getAccount() : "");
        view.findViewById(R.id.more_sign_out).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        styleSignInButton(view.findViewById(R.id.sign_in_button));
    }

    public void styleSignInButton(TextView button) {
        Service service = getService();
        // The sign-in button is shown and enabled only when the service is missing or anonymous,
        // the reverse of the sign-out row.
        boolean anonymous = service == null || service.isAnonymous();
        button.setVisibility(anonymous ? View.VISIBLE : View.GONE);
        button.setEnabled(anonymous);
    }
}

/*
 * Shows and manages one service's account on a single screen: the profile fields, the subscription
 * with its purchased products, linked social accounts, the avatar, sign-out and account deletion,
 * and the offline and enabled switches. onCreateView resolves the Service from the id in the args
 * and wires the fixed rows and their listeners. It then calls refreshViews to draw from whatever
 * the fields already hold, and loadRemoteData to start background loads. Each load stores its
 * result in fields on the main thread and calls refreshViews again, which rebuilds the dynamic
 * containers from those fields. User details arrive separately through showUserInfo from the
 * presenter. Each Rx subscription made here is added to disposables, which onDestroyView clears.
 * Request codes passed to page-controller calls come back through onActivityResult.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import accountdata.SubscriptionInfo;
import avatar.AvatarView;
import billing.SubscriptionLoader;
import catalog.ProductsRepository;
import app.settings.AppConfig;
import app.bus.EventBus;
import app.click.ClickHandler;
import bundles.UserBundle;
import app.payment.BaseController;
import di.AccountsComponent;
import di.AccountsComponentImpl;
import login.LoginButtonBinder;
import app.util.DisplayUtils;
import app.navigation.Destinations;
import photo.PhotoController;
import products.PurchasedProduct;
import profile.UserInfoPresenter;
import purchase.Subscriptions;
import purchases.PurchaseOption;
import server.ServerConfig;
import app.core.AppServices;
import social.LinkedAccount;
import social.SocialManager;
import social.SocialProvider;
import sync.AccountSync;
import userinfo.UserInfoView;
import zb.ServiceEvent;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.registration.PurchaseOptionsMapper;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.evsanor.sunstar.android.hc.R;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the avatar target for PhotoController, as the view for UserInfoPresenter and as a sync
 * listener, so those collaborators call back into the methods below.
 */
public class AccountDetailsFragment extends BaseController
        implements AvatarView, UserInfoView, AccountSync.Listener {
    /**
     * Created in onCreateView once the service is known, and given the first chance to consume
     * every successful activity result.
     */
    public PhotoController photoController;
    /**
     * Null until onCreateView runs; refreshViews checks for that, but most other methods assume
     * the view already exists.
     */
    public View rootView;
    public ImageView avatarView;
    /**
     * Looked up again from the "service_id" argument on every view creation, so it can be null
     * when no service has that id.
     */
    public Service service;
    public Toolbar toolbar;

    /**
     * Only the numeric id goes into the args, which keeps the bundle small and makes each new view
     * re-read the current Service state.
     */
    public static AccountDetailsFragment newInstance(Service service) {
        Bundle args = new Bundle();
        args.putLong("service_id", service.id);

        return new AccountDetailsFragment(args);
    }

    public AccountDetailsFragment(Bundle args) {
        super(args);
    }

    /**
     * A parent controller may implement this; within this class only isEmbedded is called, and it
     * decides whether the avatar block or the info header is shown.
     */
    public static interface AccountDetailsHost {
        boolean isEmbedded();

        void onServiceUpdated(Service service);

        void onServiceRemoved(Service service);

        void onRefresh();
    }

    public UserInfoPresenter userInfoPresenter;
    /**
     * Set together with subscriptionInfo from one zipped load, so populateSubscriptionInfo never
     * sees a subscription from one response paired with products from another.
     */
    public List<PurchasedProduct> products;
    public SubscriptionInfo subscriptionInfo;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ProductsRepository productsRepository;
    /**
     * Local state for the two email-consent switches, seeded from UserInfo in showUserInfo and
     * flipped on each row tap.
     */
    public boolean offersEnabled = false;
    public boolean newsDigestEnabled = false;
    /**
     * Stays null until the social load finishes; while either this or linkedAccounts is null,
     * populateSocialAccounts shows a spinner.
     */
    public Collection<SocialProvider> socialProviders;
    public Map<String, LinkedAccount> linkedAccounts;
    /**
     * At most one picker is kept; it is dismissed before a new one replaces it and when the view
     * is destroyed.
     */
    public Subscriptions subscriptionsDialog;
    /**
     * Null until the options load completes; it goes through PurchaseOptionsMapper each time a
     * purchase starts.
     */
    public SparseArray<PurchaseOption> purchaseOptions;

    @Override
    public void showProgress() {
        // Adds a spinner as an extra child of the info container; the spinner is removed when
        // showUserInfo or loadRemoteData trims that container back to its first child.
        ViewGroup infoContainer = rootView.findViewById(R.id.info_container);
        LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, infoContainer, true);
    }

    public final View addLine(ViewGroup container, String label, String description) {
        // Inflates with attachToRoot false and then adds the row itself, so the returned View is
        // the new row rather than the container and callers can set a click listener on it.
        View result = LayoutInflater.from(getActivity()).inflate(R.layout.account_line, container, false);

        ((TextView) result.findViewById(R.id.label)).setText(label);
        View tvDescription = result.findViewById(R.id.description_text);
        ((TextView) tvDescription).setText(description);

        // A null or empty description hides its text view, giving a label-only row; social
        // providers with no linked account rely on this.
        tvDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        container.addView(result);

        return result;
    }

    public final SettingsPropertyView addServiceNameItem(ViewGroup container) {
        SettingsPropertyView item = new SettingsPropertyView(container.getContext());

        item.getName().setText(getString(R.string.account_service_name));
        item.getValue().setText(service.getName());

        container.addView(item);
        return item;
    }

    /**
     * All four conditions must hold: a service exists, it is not anonymous, account management is
     * enabled, and the service is authorized. Failing any of them leaves only the service-name row
     * in the info section.
     */
    public final boolean canLoadUserInfo() {
        boolean isAccountManagementEnabled = AppServices.get().getAppConfig().getSettingsOptions().isAccountManagementEnabled();
        return service != null && !service.isAnonymous() && isAccountManagementEnabled && service.isAuthorized();
    }

    public final boolean isPaymentInfoEnabled() {
        return AppServices.get().getAppConfig().getSettingsOptions().isCreditCardManagementEnabled();
    }

    /**
     * Dereferences service without a null check, so callers need service to be set first.
     */
    public final boolean isSocialAccountsEnabled() {
        return AppServices.get().getAppConfig().getFeatureFlags().isSocialSigninEnabled() && service.primary && !service.offlineSupported;
    }

    @Override
    public ImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public String getTitle() {
        // Null is returned only when no service is set. An empty display name falls back to
        // getName(), and an anonymous service always gets the unregistered label.
        String title = null;
        if (service != null) {
            String displayName = service.displayName;
            title = !TextUtils.isEmpty(displayName) ? displayName : service.getName();
            if (service.isAnonymous())
                title = getString(R.string.unregistered);
        }
        return title;
    }

    public final boolean isSubscriptionVisible() {
        final AppConfig config = AppServices.get().getAppConfig();
        // Hidden on restricted distributions whatever the settings say; otherwise shown if either
        // credit-card or subscription management is enabled.
        return !config.getDistribution().isRestricted()
               && (isPaymentInfoEnabled() || config.getSettingsOptions().isSubscriptionManagementEnabled());
    }

    /**
     * Safe to call repeatedly, because each populate method clears its container before adding
     * rows. It returns quietly while the controller is finishing or before the view exists.
     */
    public final synchronized void refreshViews() {
        if (isFinishing() || rootView == null) {
            return;
        }

        if (service == null) {
            return;
        }

        loadAvatar(service);

        if (isSubscriptionVisible()) {
            populateSubscriptionInfo();
        }

        // Repeats the checks from isSocialAccountsEnabled and adds the anonymous check, so
        // anonymous services never get the social section.
        if (isSocialAccountsEnabled() && service.primary && !service.isAnonymous() && !service.offlineSupported) {
            populateSocialAccounts(rootView);
        } else {
            setSocialAccountsVisible(false);
        }
    }

    /**
     * Starts up to three independent loads, each delivered on the main thread. A failure in the
     * subscription or options load only prints a stack trace and leaves the fields as they were.
     * The info section is handled at the end either way.
     */
    public final void loadRemoteData() {
        if (AppServices.get().getAppConfig().getSettingsOptions().isAccountManagementEnabled()) {

            if (isSubscriptionVisible()) {
                // Zip waits for both the subscription info and the product list, which is forced
                // to refresh by its boolean arguments, so one refreshViews call sees both values.
                Single<Pair<SubscriptionInfo, List<PurchasedProduct>>> subscriptionSingle = Single.zip(
                        SubscriptionLoader.load(service),
                        productsRepository.getProducts(service, true, true),
                        Pair::new)
                        .observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver<Pair<SubscriptionInfo, List<PurchasedProduct>>> subscriptionObserver = new ConsumerSingleObserver<>(result -> {
                    subscriptionInfo = result.first;
                    products = result.second;
                    refreshViews();
                }, Throwable::printStackTrace);
                subscriptionSingle.subscribe(subscriptionObserver);
                disposables.add(subscriptionObserver);

                // getPurchaseOptions is called inside fromCallable on the io scheduler, so the
                // blocking call stays off the main thread. Its result is only stored, because it
                // is read later when a purchase starts.
                Single<SparseArray<PurchaseOption>> optionsSingle = Single.fromCallable(
                        () -> AppServices.get().getPurchaseManager().getPurchaseOptions(service))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver<SparseArray<PurchaseOption>> optionsObserver = new ConsumerSingleObserver<>(
                        options -> purchaseOptions = options, Throwable::printStackTrace);
                optionsSingle.subscribe(optionsObserver);
                disposables.add(optionsObserver);
            }

            if (isSocialAccountsEnabled()) {
                SocialManager socialManager = AppServices.get().getSocialManager();
                // Restricted distributions list every provider, others only the available ones. A
                // failed linked-accounts request becomes an empty map, so providers still show as
                // unlinked instead of the whole zip failing.
                Single<Pair<Collection<SocialProvider>, Map<String, LinkedAccount>>> socialSingle = Single.zip(
                        AppServices.get().getAppConfig().getDistribution().isRestricted()
                                ? socialManager.getAllProviders()
                                : socialManager.getAvailableProviders(),
                        new ApiRequest(ServerConfig.getDefault(), "profile/ExternalSystems").get()
                                .map(SocialManager::parseLinkedAccounts)
                                .onErrorReturn(error -> new HashMap<>()),
                        Pair::new)
                        .observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver<Pair<Collection<SocialProvider>, Map<String, LinkedAccount>>> socialObserver = new ConsumerSingleObserver<>(result -> {
                    socialProviders = result.first;
                    linkedAccounts = result.second;
                    refreshViews();
                }, error -> populateSocialAccounts(rootView));
                socialSingle.subscribe(socialObserver);
                disposables.add(socialObserver);
            }
        } else {
            // With account management off, the social section and subscription holder are hidden
            // and the payment container is disabled rather than hidden.
            setSocialAccountsVisible(false);

            rootView.findViewById(R.id.subcription_container_holder)
                    .setVisibility(View.GONE);

            rootView.findViewById(R.id.payment_container)
                    .setEnabled(false);
        }

        if (canLoadUserInfo()) {
            // The presenter answers through showUserInfo; the false argument here contrasts with
            // the true used after a product-details result.
            userInfoPresenter.load(false);
        } else {
            ViewGroup infoContainer = rootView.findViewById(R.id.info_container);
            // Removes every child after the first, so repeated calls never stack duplicate rows.
            while (infoContainer.getChildCount() > 1) {
                infoContainer.removeViewAt(1);
            }

            SettingsPropertyView nameItem = addServiceNameItem(infoContainer);
            // The service name is the only row here, so its divider is hidden.
            nameItem.getDivider().setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        getNavController().selectDestination(this, Destinations.Destination.ACCOUNTS);

        // The presenter is null when onCreateView returned early because no service was found.
        if (userInfoPresenter != null)
            userInfoPresenter.attach();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        if (userInfoPresenter != null)
            userInfoPresenter.detach();
    }

    /**
     * Dismisses any open subscription picker and ends the loads so they do not outlive the view,
     * and drops the subscription data so a recreated view waits for a fresh load.
     */
    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);

        if (subscriptionsDialog != null) {
            subscriptionsDialog.popup.dismiss();
            subscriptionsDialog = null;
        }

        if (userInfoPresenter != null)
            userInfoPresenter.detach();

        // clear disposes the current subscriptions but keeps the container usable, which matters
        // because a later onCreateView adds new subscriptions to the same instance.
        disposables.clear();
        // Only subscriptionInfo is dropped; products and the social fields survive, so a recreated
        // view can redraw social rows at once.
        subscriptionInfo = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The accounts component must be set up before this view is created; otherwise an
        // uninitialized-property exception is thrown before anything is inflated.
        AccountsComponent component = AccountsComponent.component;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        productsRepository = ((AccountsComponentImpl) component).productsRepositoryProvider.get();

        rootView = inflater.inflate(R.layout.account_details, container, false);

        service = AppServices.get().getServiceManager().getService(getArgs().getLong("service_id"));
        if (service == null) {
            // With no matching service, an empty placeholder View is returned and no presenter,
            // photo controller or listeners are created.
            return new View(getActivity(), null);
        }

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            // The activity gets the first chance to handle back; the controller's own back runs
            // only when the activity does not consume it, and nothing happens if there is no
            // activity interface.
            if (getActivityInterface() != null && !getActivityInterface().handleBackPress())
                super.handleBack();
        });

        updateToolbarVisibility();

        photoController = new PhotoController(this, productsRepository, service, getActivity());
        ((ProfileView) rootView.findViewById(R.id.profile_view)).screen = this;

        userInfoPresenter = new UserInfoPresenter(service, this);

        {
            AccountDetailsHost host = null;
            if(getParentController() instanceof AccountDetailsHost){
                host = ((AccountDetailsHost)getParentController());
            }
            // The avatar block is shown only inside an embedding host, and the info header only
            // outside one; the header can be missing from the layout, hence its null check.
            int embeddedVisibility = host != null && host.isEmbedded() ? View.VISIBLE: View.GONE;

            rootView.findViewById(R.id.avatar_container).setVisibility(embeddedVisibility);
            View info_header = rootView.findViewById(R.id.info_header);
            if (info_header != null) {
                info_header.setVisibility(host != null && host.isEmbedded() ? View.GONE : View.VISIBLE);
            }
        }

        avatarView = rootView.findViewById(R.id.avatar);

        ((SettingsActionView)rootView.findViewById(R.id.sign_out_action_view)).getName().setText(getString(service != null && service.isAnonymous()? R.string.reset_activation: R.string.sign_out));

        View deleteAccountBlock = rootView.findViewById(R.id.delete_account_block);

        TextView deleteAccountName = ((SettingsActionView)rootView.findViewById(R.id.delete_account_action_view)).getName();

        deleteAccountName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        deleteAccountName.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.grey_light_8));

        // Deletion is offered only for a primary, non-anonymous service with account management
        // enabled.
        if(service != null && service.primary && !service.isAnonymous() && AppServices.get().getAppConfig().getSettingsOptions().isAccountManagementEnabled()) {
            deleteAccountBlock.setVisibility(View.VISIBLE);
        } else {
            deleteAccountBlock.setVisibility(View.GONE);
        }

        deleteAccountBlock.setOnClickListener(v -> getPageController().deleteAccount(getRouter(), service));

        if (service != null && !service.isAnonymous() && AppServices.get().getAppConfig().getSettingsOptions().isAccountManagementEnabled()) {
            avatarView.setOnClickListener((v) -> {
                // The request code 2001 sent here is the one onActivityResult treats as a
                // subscription selection.
                getPageController().selectAvatar(getRouter(), service, 2001);
            });

            rootView.findViewById(R.id.btn_take_photo)
                    .setOnClickListener(v -> {
                        getPageController().takePhoto(getRouter(), service);
                    });
        } else {
            // Without account management, or for anonymous services, both photo capture and
            // password change are hidden.
            rootView.findViewById(R.id.btn_take_photo)
                    .setVisibility(View.GONE);

            rootView.findViewById(R.id.password_block)
                    .setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.sign_out_block)
                .setOnClickListener(v -> {
                    if (service.isAnonymous()) {
                        getPageController().resetActivation(getDialogRouter(), service, false, false);
                    } else {
                        getPageController().signOut(getDialogRouter(), service, false);
                    }
                });
        // Signed out, the screen is shown anew.
        disposables.add(EventBus.instance.listen(ServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            // Every ServiceEvent is checked, but the screen is replaced only while attached and
            // once the service has become anonymous. The new instance reuses the same args, so the
            // id and the hideToolbar flag carry over.
            if (isAttached() && service.isAnonymous()) {
                getRouter().replaceTopController(RouterTransaction.with(new AccountDetailsFragment(getArgs())));
            }
        }));

        int autodeliveryVisibility = !AppServices.get().getAppConfig().getSettingsOptions().isBackgroundUpdatesEnabled() ? View.GONE : View.VISIBLE;
        rootView.findViewById(R.id.autodelivery_block)
                .setVisibility(autodeliveryVisibility);

        rootView.findViewById(R.id.autodelivery_action_view)
                .setOnClickListener((v) -> {
                    getPageController().openAutoDelivery(getDialogRouter(), service);
                });

        rootView.findViewById(R.id.device_management_action_view)
                .setOnClickListener((v) -> {
                    getNavController().navigate(this, Destinations.Destination.DEVICE_MANAGEMENT);
                });

        // The offline block appears only for services that support offline, and only when already
        // in offline mode or when offline content is available.
        if (service.offlineSupported && (service.offlineMode || AppServices.get().getOfflineManager().isOfflineAvailable(service))) {
            final View view = rootView.findViewById(R.id.offline_block);
            view.setVisibility(View.VISIBLE);

            final SettingsCheckBoxView offlineRowView = rootView.findViewById(R.id.offline_row);
            final SwitchCompat checkBox = offlineRowView.getCheckBox();
            // The switch is checked when offline mode is off; tapping the row only toggles the
            // switch.
            checkBox.setChecked(!service.offlineMode);
            offlineRowView.setOnClickListener(v -> checkBox.toggle());
        }

        SwitchCompat enabledSwitch = ((SettingsCheckBoxView) rootView.findViewById(R.id.service_enabled_row)).getCheckBox();
        // Checked means enabled; the switch and this controller go to ClickHandler, which handles
        // the row tap.
        enabledSwitch.setChecked(!service.disabled);
        rootView.findViewById(R.id.service_enabled_row).setOnClickListener(new ClickHandler(this, enabledSwitch));

        // The subscription, products and payment holders start with the same visibility;
        // populateSubscriptionInfo can later change the products and payment holders.
        final boolean visibility = isSubscriptionVisible();
        int subscriptionVisibility = visibility ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.subcription_container_holder)
                .setVisibility(subscriptionVisibility);
        rootView.findViewById(R.id.products_container_holder)
                .setVisibility(subscriptionVisibility);
        rootView.findViewById(R.id.payment_container_holder)
                .setVisibility(subscriptionVisibility);

        if (isSubscriptionVisible()) {
            // Payment info is hidden for anonymous services and when card management is off;
            // otherwise the container opens the payment screen.
            if (service.isAnonymous() || !isPaymentInfoEnabled()) {
                rootView.findViewById(R.id.payment_container_holder)
                        .setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.payment_container)
                        .setOnClickListener((v) -> getPageController().openPaymentInfo(getRouter(), service));
            }
        }
        new LoginButtonBinder().bind(rootView.findViewById(R.id.btn_subscribe));

        // refreshViews runs first to draw from the current fields, which shows a spinner or a
        // sign-in row while subscriptionInfo is still null; loadRemoteData then fetches fresh data
        // that triggers another refresh.
        refreshViews();
        loadRemoteData();

        return rootView;
    }

    /**
     * Has three outcomes. With loaded info it lists the subscription, bundles and products. For an
     * unauthorized service it shows one actionable row. For an authorized service still loading it
     * shows a spinner.
     */
    public final void populateSubscriptionInfo() {
        ViewGroup subscriptionContainer = rootView.findViewById(R.id.subcription_container);

        while (subscriptionContainer.getChildCount() > 1) {
            subscriptionContainer.removeViewAt(1);
        }

        if (subscriptionInfo != null) {

            if (service.canManageSubscription()) {

                // When the subscription is manageable, the payment holder is shown only if no
                // payment info is on file and card management is enabled.
                rootView.findViewById(R.id.payment_container_holder)
                        .setVisibility(subscriptionInfo.paymentInfo == null && isPaymentInfoEnabled() ? View.VISIBLE : View.GONE);


                subscriptionContainer.setOnClickListener(v -> getPageController().openSubscriptions(getRouter(), service));
            }
            // The subscription name is the row label and the word "name" its caption, so the value
            // reads as the main text.
            addLine(subscriptionContainer, subscriptionInfo.name, getString(R.string.name));

            // Unlimited subscriptions show no expiry even if a date is set; the pattern comes from
            // a string resource and the device's default locale.
            if (subscriptionInfo.expirationDate != null && !subscriptionInfo.unlimited) {
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault());
                addLine(subscriptionContainer,
                        sdf.format(subscriptionInfo.expirationDate),
                        getString(R.string.expiration_date));
            }

            final AppConfig config = AppServices.get().getAppConfig();

            // Credits are listed only below the alert threshold, and the comparison is strict:
            // with a threshold of 5, a balance of 2 is listed and a balance of 5 is not.
            if (subscriptionInfo.creditsBased &&
                subscriptionInfo.credits < config.getCatalogSettings().getIssueBalanceAlert()) {
                addLine(subscriptionContainer,
                        String.valueOf(subscriptionInfo.credits),
                        getString(R.string.remaining_credits));
            }

            for (UserBundle bundle : subscriptionInfo.bundles) {
                // Each bundle becomes a tappable row whose click goes to ClickHandler along with
                // the bundle.
                addLine(subscriptionContainer, bundle.title, getString(R.string.bundle_product_cancel)).setOnClickListener(new ClickHandler(this, bundle));
            }

            ViewGroup productContainerHolder = rootView.findViewById(R.id.products_container_holder);
            // A null or empty product list hides the products holder entirely; otherwise the list
            // is rebuilt after the first child.
            if (products != null && !products.isEmpty()) {
                productContainerHolder.setVisibility(View.VISIBLE);

                ViewGroup productContainer = rootView.findViewById(R.id.products_container);
                while (productContainer.getChildCount() > 1) {
                    productContainer.removeViewAt(1);
                }

                for (PurchasedProduct purchased : products) {

                    View productItemContainer = LayoutInflater.from(getActivity()).inflate(R.layout.account_product_line, productContainer, false);

                    ((TextView) productItemContainer.findViewById(R.id.product_name)).setText(purchased.product.name);
                    // Products without a renewal date show their description alone. Others add "|
                    // auto-renewed" and the date as two-digit day, full month name and four-digit
                    // year in the default locale, with a trailing space.
                    if (purchased.renewalDate == null) {
                        ((TextView) productItemContainer.findViewById(R.id.product_description)).setText(purchased.product.description);
                    } else {
                        ((TextView) productItemContainer.findViewById(R.id.product_description)).setText(String.format("%s | %s %s ", purchased.product.description,
                                getString(R.string.auto_renewed),
                                new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(purchased.renewalDate)));
                    }

                    productItemContainer.setOnClickListener(e ->
                            getPageController().openProductDetails(getRouter(), service, purchased, 20002));

                    productContainer.addView(productItemContainer);
                }

            } else {
                productContainerHolder.setVisibility(View.GONE);
            }

        } else if (!service.isAuthorized()) {
            // Anonymous services are pointed to reset activation; other unauthorized services show
            // the account name, and tapping it starts sign-in.
            if (service.isAnonymous()) {
                addLine(subscriptionContainer,
                        getString(R.string.error_access_account),
                        getString(R.string.error_please_reset_activation))
                        .setOnClickListener((s) -> getPageController().openResetActivation(getRouter(), service));
            } else {
                addLine(subscriptionContainer,
                        service.account,
                        getString(R.string.account_name))
                        .setOnClickListener((s) -> getPageController().signIn(getRouter(), service));
            }
        } else {
            // Reached when the service is authorized but the subscription info has not arrived
            // yet.
            LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, subscriptionContainer, true);
        }
    }

    public final void setSocialAccountsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.social_accounts_header).setVisibility(visibility);
        rootView.findViewById(R.id.social_accounts_container).setVisibility(visibility);
    }

    /**
     * Fetches the linked account off the main thread and stores it under the given id only after
     * the provider map has loaded; the screen is refreshed whether or not anything was stored.
     */
    public final void loadSocialProfile(final String id) {
        disposables.add(Single.fromCallable(() -> AppServices.get().getSocialManager().getLinkedAccount(service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    if (account != null && linkedAccounts != null)
                        linkedAccounts.put(id, account);

                    refreshViews();
                }, Throwable::printStackTrace));
    }

    public final void populateSocialAccounts(View v) {

        ViewGroup container = v.findViewById(R.id.social_accounts_container);
        // Unlike the other containers, this one is cleared completely, so it must hold nothing
        // from the layout that needs to survive.
        container.removeAllViews();

        if (socialProviders == null || linkedAccounts == null) {
            LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, container, true);
            return;
        }

        // An empty provider list hides the whole section rather than leaving a bare header.
        if (socialProviders.isEmpty()) {
            setSocialAccountsVisible(false);
            return;
        }

        for (final SocialProvider provider : socialProviders) {
            final LinkedAccount props = linkedAccounts == null ? null : linkedAccounts.get(provider.getId());
            final String linkedName = props == null ? null : props.displayName;
            // An unlinked provider has no display name, so addLine gives it a label-only row.
            final View childView = addLine(container, provider.getTitle(), linkedName);
            Resources res = container.getContext().getResources();
            // The same horizontal padding is applied on both sides, and the row's own top and
            // bottom padding is kept.
            int count = res.getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding);
            childView.setPadding(count, childView.getPaddingTop(),
                    count, childView.getPaddingBottom());

            final OvalButton button = childView.findViewById(R.id.icon);
            button.setVisibility(View.VISIBLE);
            // The oval button is used only to show the provider's icon and colors and is disabled
            // here.
            button.setEnabled(false);
            button.setImageResource(provider.getIcon());
            button.setColor(getResources().getColor(provider.getColor()));
            button.setBorderColor(getResources().getColor(provider.getBorderColor()));

            // The row passes on the linked display name and user id, both null for a provider with
            // no linked account.
            childView.setOnClickListener(e -> showSocialPopupMenu(e, provider, linkedName, props == null ? null : props.userId));
        }
    }

    public final void showSocialPopupMenu(View anchor, SocialProvider item, String loginName, String loginId) {
        // The menu contains an unlink item, and a non-clickable item with the login name when a
        // login id exists.
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);

        if (loginId != null) {
            int count = 0;
            popupMenu.getMenu().add(count, 2, count, loginName);
        }

        popupMenu.getMenu().add(0, 1, 0, R.string.unlink);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(s -> {
            // Only item 1 is handled; choosing the name item returns false.
            switch (s.getItemId()) {
            case 1:
                getPageController().unlinkSocialAccount(getRouter(), service, item, loginId);
                return true;
            default:
                return false;
            }
        });
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Presenter results that arrive after the view has detached are dropped.
        if (!isAttached()) {
            return;
        }

        ViewGroup infoContainer = rootView.findViewById(R.id.info_container);
        // Keeps the first child and discards earlier rows or the spinner from showProgress before
        // rebuilding.
        while (infoContainer.getChildCount() > 1) {
            infoContainer.removeViewAt(1);
        }
        if (isSubscriptionVisible()) {
            addServiceNameItem(infoContainer);
        }
        if (!TextUtils.isEmpty(info.getFullName())) {
            SettingsPropertyView nameItem = new SettingsPropertyView(infoContainer.getContext());

            nameItem.getName().setText(getString(R.string.name));
            nameItem.getValue().setText(info.getFullName());
            View divider = nameItem.getDivider();
            boolean isHostEmbedded = false;
            if(getParentController() instanceof AccountDetailsHost) {
                isHostEmbedded = ((AccountDetailsHost)getParentController()).isEmbedded();
            }
            // The divider is hidden only when the name is the first added row and the screen is
            // not embedded. With the subscription hidden the count is 1, so it is hidden; with the
            // service-name row present the count is 2, so it is shown.
            divider.setVisibility(infoContainer.getChildCount() == 1 && !isHostEmbedded
                    ? View.GONE
                    : View.VISIBLE);

            infoContainer.addView(nameItem);
        }

        SettingsPropertyView nicknameItem = new SettingsPropertyView(infoContainer.getContext());
        nicknameItem.getName().setText(getString(R.string.nickname));
        nicknameItem.getValue().setText(info.nickname);
        infoContainer.addView(nicknameItem);

        SettingsPropertyView emailItem = new SettingsPropertyView(infoContainer.getContext());
        emailItem.getName().setText(getString(R.string.email_address));
        emailItem.getValue().setText(info.email);
        infoContainer.addView(emailItem);

        SettingsActionView editProfile = new SettingsActionView(infoContainer.getContext());
        editProfile.getName().setText(getString(R.string.settings_profile_edit));
        editProfile.setOnClickListener((v) -> getPageController().editProfile(getRouter(), service, info));
        infoContainer.addView(editProfile);


        // The password handler is rebound on each call, so it always receives the latest UserInfo.
        rootView.findViewById(R.id.password_action_view)
                .setOnClickListener((v) -> {
                    getPageController().changePassword(getRouter(), service, info);
                });

        View emailConsentHeader = rootView.findViewById(R.id.email_consent_header);
        SettingsCheckBoxView newsDigestSwitch = rootView.findViewById(R.id.news_digest_switch);
        SettingsCheckBoxView offersAndPromotionsSwitch = rootView.findViewById(R.id.offers_and_promotions_switch);

        // Restricted distributions hide the whole email-consent section.
        int visibility = !AppServices.get().getAppConfig().getDistribution().isRestricted() ? View.VISIBLE : View.GONE;
        emailConsentHeader.setVisibility(visibility);
        newsDigestSwitch.setVisibility(visibility);
        offersAndPromotionsSwitch.setVisibility(visibility);

        String digestDescription = getResources().getString(R.string.news_digest_description);
        newsDigestSwitch.getDescription().setText(digestDescription);
        newsDigestSwitch.getDescription().setVisibility(View.VISIBLE);

        String offersDescription = getResources().getString(R.string.offers_and_promotions_description);
        String appName = getResources().getString(R.string.app_name);
        // The offers description is a format string that takes the app name as its argument.
        offersDescription = String.format(offersDescription, appName);
        offersAndPromotionsSwitch.getDescription().setText(offersDescription);
        offersAndPromotionsSwitch.getDescription().setVisibility(View.VISIBLE);

        newsDigestEnabled = info.newsDigest;
        newsDigestSwitch.getCheckBox().setChecked(info.newsDigest);
        // The field is the real state and the checkbox only mirrors it; each showUserInfo call
        // resets both from the server values.
        newsDigestSwitch.setOnClickListener(v -> {
            newsDigestEnabled = !newsDigestEnabled;
            newsDigestSwitch.getCheckBox().setChecked(newsDigestEnabled);
        });

        offersEnabled = info.offersAndPromotions;

        offersAndPromotionsSwitch.getCheckBox().setChecked(info.offersAndPromotions);
        offersAndPromotionsSwitch.setOnClickListener(v -> {
            offersEnabled = !offersEnabled;
            offersAndPromotionsSwitch.getCheckBox().setChecked(offersEnabled);
        });
    }

    /**
     * Reads the "hideToolbar" argument (default false); before onCreateView the toolbar is null
     * and the call does nothing.
     */
    public final void updateToolbarVisibility() {
        if (toolbar != null) {
            toolbar.setVisibility(getArgs().getBoolean("hideToolbar", false) ? View.GONE : View.VISIBLE);
        }
    }

    public void setToolbarHidden(boolean hidden) {
        // The flag is stored in the args so that it survives view recreation and the replacement
        // instance created after sign-out.
        getArgs().putBoolean("hideToolbar", hidden);
        updateToolbarVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including cancellations.
        switch (resultCode) {
        case Activity.RESULT_OK:
            break;
        default:
            return;
        }

        if (photoController.handleActivityResult(requestCode, data))
            return;

        switch (requestCode) {
        case 2001:
            // A selection that has products opens a picker, replacing any open one, and the
            // purchase starts when an entry is chosen. Otherwise the purchase starts at once with
            // the selection as given. Both routes use request code 2000.
            final Subscription subscription = data.getParcelableExtra("selected_subscription");

            if (subscription != null && subscription.products != null) {
                if (subscriptionsDialog != null) {
                    subscriptionsDialog.popup.dismiss();
                    subscriptionsDialog = null;
                }

                Subscriptions dialog = new Subscriptions(getActivity());
                dialog.listener = (Subscriptions s, Subscription v) -> getPageController().purchaseSubscription(getDialogRouter(), v, PurchaseOptionsMapper.map(purchaseOptions), service, false, 2000);

                dialog.show();
                subscriptionsDialog = dialog;
            } else {
                getPageController().purchaseSubscription(getDialogRouter(), subscription, PurchaseOptionsMapper.map(purchaseOptions), service, false, 2000);
            }
            break;
        // A finished purchase reloads the subscription, products, options and social data.
        case 2000:
            loadRemoteData();
            break;
        case 20002:
            // After product details, user info is reloaded with the true argument, provided the
            // info section is allowed.
            if (canLoadUserInfo()) {
                userInfoPresenter.load(true);
            }
            break;
        }
    }

    /**
     * The AccountSync.Listener callbacks do nothing on this screen.
     */
    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncCompleted() {
    }

    public void loadAvatar(Service service) {
        // An empty photo URL skips loading, so whatever the avatar view already shows stays in
        // place.
        if (!TextUtils.isEmpty(service.photoUrl)) {
            final String photo = service.photoUrl;
            // A URL that already has a query gets "&width=N&height=N" appended, otherwise
            // "?width=N&height=N". The %2$s reference puts the same pixel size for 160dp into both
            // places.
            String amp = photo.contains("?") ? "&" : "?";
            String sizePart = "width=%2$s&height=%2$s";
            // The URL goes in as an argument so that '%' characters in it are not read as format specifiers
            String url = String.format("%1$s" + amp + sizePart, photo, DisplayUtils.dpToPx(160));
            // The user_photo drawable is shown until the image arrives.
            Glide.with(avatarView).load(url).placeholder(R.drawable.user_photo).into(avatarView);
        }
    }

    @Override
    public void onSyncFailed() {
    }
}

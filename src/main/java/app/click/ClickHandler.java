/*
 * Routes clicks from many unrelated views through a single View.OnClickListener. Each constructor
 * fixes an integer kind from 0 to 29 and stores a target and an argument, and onClick switches on
 * kind, casts both back to the types that constructor took, and runs that kind's action. The
 * handler holds only final fields; any state it changes lives in the captured objects or in what
 * they reach. Kinds 0 to 3 delegate to static methods on the card views. The others act directly:
 * forwarding to listeners, showing confirmation dialogs or popups, starting subscription flows,
 * navigating, purchasing, or requesting location permission.
 */
package app.click;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.appboy.models.cards.BannerImageCard;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.ShortNewsCard;
import com.appboy.models.cards.TextAnnouncementCard;
import com.appboy.ui.widget.BannerImageCardView;
import com.appboy.ui.widget.CaptionedImageCardView;
import com.appboy.ui.widget.ShortNewsCardView;
import com.appboy.ui.widget.TextAnnouncementCardView;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.sunstar.android.hc.R;

import controllers.CancelBundleClickListener;
import controllers.CatalogItemsController;
import controllers.SubscriptionSelectionListener;

import publications.LibraryActionsModel;
import publications.IssueHolder;

import app.popup.ListPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import tracking.TrackingEvents;

import freetrial.IssueDetailsController;
import freetrial.LibraryHeader;
import freetrial.LibraryMenuAction;
import app.freetrial.MoreController;
import app.freetrial.SplashControllerBase;

import app.core.AppServices;

import purchase.Subscriptions;

import xa.Resource;

import products.Product;
import products.SubscriptionProduct;

import app.mylibrary.ActionDispatcher;
import mylibrary.DownloadedFilter;
import mylibrary.DownloadedFilterAdapter;

import app.menu.MenuEntry;

import ui.DeleteItemsClickListener;
import ui.ImageGalleryController;
import ui.PlanFlowCallback;

import app.navigation.Navigation;
import app.navigation.RouterUtils;

import app.util.DisplayUtils;

import app.account.AccountDetailsFragment;
import account.ServiceListController;
import analytics.AnalyticsEvents;
import bundles.UserBundle;
import app.collection.CollectionController;
import collections.CollectionList;
import device.Device;
import devices.DeviceAdapter;
import dialogs.DialogActions;
import filters.FilterAdapter;
import filters.FilterItem;
import hotspot.HotSpotBanner;
import items.ListItem;
import lists.ItemAdapter;
import login.LoginButtonBinder;
import login.LoginFlowCallback;
import optionitems.OptionItem;
import options.OptionAdapter;
import payment.PaymentOptionsController;
import permissions.PermissionRequester;
import popupmenu.PopupMenuAdapter;
import popupmenu.PopupMenuItem;
import popups.ActionPopup;
import store.ProductsAdapter;
import thumbnails.ThumbnailModel;

// One click listener for many views; kind selects the handler, target and argument are its captured values
public final class ClickHandler implements
  View.OnClickListener
{

    /**
     * The object the action works on, kept as Object. onClick casts it back by kind, so it must
     * have the type that the constructor which set kind accepted.
     */
    public final Object target;
    /**
     * Value paired with target for the action, such as a card, model, product or view. It is cast
     * back by kind in the same way as target.
     */
    public final Object argument;
    /**
     * Set once by the constructor, from 0 to 29. Where several overloads take the same target type
     * (AccountDetailsFragment, ProductsAdapter, PaymentOptionsController), Java picks the
     * overload, and so the kind, from the argument's declared static type at the call site.
     */
    public final int kind;

    /**
     * Kinds 0 to 3 keep a card view with its card; onClick passes both, plus the clicked view, to
     * that view class's static b method.
     */
    public ClickHandler(BannerImageCardView target, BannerImageCard argument) {
        this.kind     = 0;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(CaptionedImageCardView target, CaptionedImageCard argument) {
        this.kind     = 1;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ShortNewsCardView target, ShortNewsCard argument) {
        this.kind     = 2;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(TextAnnouncementCardView target, TextAnnouncementCard argument) {
        this.kind     = 3;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kind 4 pairs the gallery controller with the image whose handler queue receives the
     * follow-up runnable.
     */
    public ClickHandler(ImageGalleryController target, ImageView argument) {
        this.kind     = 4;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(SubscriptionPlansView target, Subscription argument) {
        this.kind     = 5;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(CatalogItemsController target, CatalogItem argument) {
        this.kind     = 6;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kinds 7 and 8 share the fragment as target. The switch kind carries the enable toggle, and
     * the bundle kind opens a cancel confirmation.
     */
    public ClickHandler(AccountDetailsFragment target, SwitchCompat argument) {
        this.kind     = 7;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(AccountDetailsFragment target, UserBundle argument) {
        this.kind     = 8;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ServiceListController target, Service argument) {
        this.kind     = 9;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kind 10 keeps the clicked view only to find its Activity; the binder itself holds the
     * running flow.
     */
    public ClickHandler(LoginButtonBinder target, View argument) {
        this.kind     = 10;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ItemAdapter target, ListItem argument) {
        this.kind     = 11;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ActionPopup.Listener target, ActionPopup argument) {
        this.kind     = 12;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(DeviceAdapter target, Device argument) {
        this.kind     = 13;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(FilterAdapter target, FilterItem argument) {
        this.kind     = 14;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(DownloadedFilterAdapter target, DownloadedFilter argument) {
        this.kind     = 15;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(OptionAdapter target, OptionItem argument) {
        this.kind     = 16;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(CollectionController target, View argument) {
        this.kind     = 17;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kinds 18 and 19 share the adapter. An IapProduct argument goes to onProductClick and a
     * catalog Bundle goes to onBundleClick.
     */
    public ClickHandler(ProductsAdapter target, IapProduct argument) {
        this.kind     = 18;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ProductsAdapter target, com.evsanor.pressreader.android.core.catalog.bundles.Bundle argument) {
        this.kind     = 19;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ThumbnailModel target, OrderThumbnailView argument) {
        this.kind     = 20;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(ToolbarActionsView target, LibraryActionsModel argument) {
        this.kind     = 21;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(MenuEntry target, MoreController argument) {
        this.kind     = 22;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(SplashControllerBase target, Dialog argument) {
        this.kind     = 23;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(View target, LibraryHeader argument) {
        this.kind     = 24;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(IssueDetailsController target, IssueHolder argument) {
        this.kind     = 25;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kinds 26 to 28 share the payment controller. Kind 26 purchases an IapProduct directly, 27
     * purchases a BundleProduct, and 28 selects a Product and runs the sign-in and subscription
     * path.
     */
    public ClickHandler(PaymentOptionsController target, IapProduct argument) {
        this.kind     = 26;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(PaymentOptionsController target, BundleProduct argument) {
        this.kind     = 27;
        this.target   = target;
        this.argument = argument;
    }

    public ClickHandler(PaymentOptionsController target, Product argument) {
        this.kind     = 28;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Kind 29 has no case label of its own and is handled by the default branch of onClick.
     */
    public ClickHandler(ViewGroup target, HotSpotBanner argument) {
        this.kind     = 29;
        this.target   = target;
        this.argument = argument;
    }

    /**
     * Every branch casts target and argument without checks. A handler whose fields do not match
     * its kind throws ClassCastException at click time, not at construction.
     */
    @Override
    public final void onClick(View v) {
        // The constructors only ever set 0 to 29, so the default branch is reached only for kind
        // 29.
        switch (kind) {
            case 0: BannerImageCardView.b((BannerImageCardView) target, (BannerImageCard) argument, v); break;
            case 1: CaptionedImageCardView.b((CaptionedImageCardView) target, (CaptionedImageCard) argument, v); break;
            case 2: ShortNewsCardView.b((ShortNewsCardView) target, (ShortNewsCard) argument, v); break;
            case 3: TextAnnouncementCardView.b((TextAnnouncementCardView) target, (TextAnnouncementCard) argument, v); break;
            case 4: {
                final ImageGalleryController owner = (ImageGalleryController) target;
                final ImageView image = (ImageView) argument;

                // The event is tracked before the state changes. Then checkReadyRunnable is posted
                // to the image's handler, so it runs on a later pass of that thread's queue rather
                // than inside this click.
                owner.tracker.trackEvent(TrackingEvents.Screen.imageGallery, "pauseReStart", owner.eventCategory, owner.eventLabel, owner.eventValue);
                owner.pauseRestart();
                image.getHandler().post(owner.checkReadyRunnable);
            } break;
            // With a listener set, choosing a plan closes the owning controller. Without one, the
            // view only moves its own selection highlight.
            case 5: {
                final SubscriptionPlansView owner = (SubscriptionPlansView) target;
                final Subscription s = (Subscription) argument;
                final SubscriptionPlansView.Listener listener = owner.listener;

                if (listener != null) {
                    // The result code -1 equals Activity.RESULT_OK. The chosen subscription
                    // travels in the Intent under "selected_subscription", and the cast requires
                    // the listener to be a SubscriptionSelectionListener.
                    Intent intent = new Intent().putExtra("selected_subscription", s);
                    ((SubscriptionSelectionListener) listener).controller.finish(-1, intent);
                }
                else {
                    // The id is stored on the view as well as used locally, so the view keeps the
                    // current choice after the loop.
                    String id = owner.selectedId = s.id;

                    if (owner.plans != null) {
                        for (SubscriptionPlansView.PlanItem plan : owner.plans) {
                            // Every plan is re-marked on each click, so exactly the plans whose id
                            // equals the chosen one end up selected. For example, plans A, B and C
                            // with a click on B give false, true, false. Each plan's id is the
                            // receiver of equals, so plan ids must be non-null.
                            owner.setPlanSelected(plan, plan.subscription.id.equals(id));
                        }
                    }
                }
            } break;
            case 6: {
                final CatalogItemsController owner = (CatalogItemsController) target;
                final CatalogItem item = (CatalogItem) argument;

                // The item is opened by id and type alone, on the controller's dialog router.
                owner.getPageController().openCatalogItem(owner.getDialogRouter(), item.id, item.type);
            } break;
            case  7: {
                final AccountDetailsFragment owner = (AccountDetailsFragment) target;
                final SwitchCompat target = (SwitchCompat) argument;

                // The switch is set from disabled as read after the toggle, so it shows the
                // enabled state. For example, disabled false becomes true and the switch ends up
                // unchecked. Listeners on the account manager are then told the account changed.
                owner.service.setDisabled(!owner.service.disabled);

                target.setChecked(!owner.service.disabled);
                AppServices.get().getAccountManager().notifyChanged();
            } break;
            case  8: {
                final AccountDetailsFragment owner = (AccountDetailsFragment) target;
                final UserBundle item = (UserBundle) argument;
                // Nothing is cancelled here. Only the positive button's CancelBundleClickListener,
                // built with the fragment and this bundle, acts; the negative button uses a shared
                // no-op action from DialogActions.
                final AlertDialog.Builder dlg = new AlertDialog.Builder(owner.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);

                dlg.setTitle(R.string.confirmation)
                  .setMessage(R.string.bundle_product_cancel)
                  .setPositiveButton(R.string.btn_yes, new CancelBundleClickListener(owner, item))
                  .setNegativeButton(R.string.btn_no, DialogActions.CANCEL_BUNDLE_NO)
                  .show()
                ;
            } break;
            // The parent controller must implement ServiceListController.Listener. If it does not,
            // the cast throws, and no null check guards getParentController.
            case  9: ((ServiceListController.Listener) ((ServiceListController) target).getParentController()).onServiceSelected((Service) argument); break;
            case 10: {
                final LoginButtonBinder owner = (LoginButtonBinder) target;
                final View anchor  = (View) argument;

                // The Activity is found from the clicked view's context and is needed to build the
                // flow.
                Activity activity = Navigation.getActivity(anchor.getContext());
                // Any earlier flow has its disposables released before the field is replaced, so
                // the binder holds at most one live flow and its subscriptions.
                if (owner.subscriptions != null) {
                    owner.subscriptions.disposables.dispose();
                    owner.subscriptions = null;
                }
                Subscriptions flow = new Subscriptions(activity);
                // Two callbacks on the same binder are told apart by their second argument: 0 for
                // the flow's listener and 1 for its dismiss handler.
                flow.listener = new LoginFlowCallback(owner, 0);
                flow.onDismiss = new LoginFlowCallback(owner, 1);
                flow.show();
                // The flow is stored after show() so that the next click can dispose of it.
                owner.subscriptions = flow;
            } break;
            case 11: {
                final ItemAdapter owner = (ItemAdapter) target;
                final ListItem item = (ListItem) argument;

                // With no listener attached, the click is silently ignored. Kinds 16, 18 and 19
                // follow the same rule.
                if (owner.listener != null) {
                    owner.listener.onItemClick(item);
                }
            } break;
            case 12: {
                final ActionPopup.Listener target = (ActionPopup.Listener) this.target;
                final ActionPopup popup           = (ActionPopup) this.argument;

                // The action runs before the popup is dismissed, so it still sees the popup on
                // screen.
                target.onAction();
                popup.dismiss();
            } break;
            case 13: {
                DeviceAdapter target = (DeviceAdapter) this.target;
                Device device = (Device) this.argument;

                // The listener is read without a null check and receives the device's id, name and
                // type as separate values.
                target.listener.onDeviceSelected(device.id, device.name, device.type);
            } break;
            case 14: {
                FilterAdapter target = (FilterAdapter) this.target;
                FilterItem item = (FilterItem) this.argument;
                FilterAdapter.Listener listener = target.listener;

                if (listener != null) {
                    // The adapter's listener is expected to be an ActionDispatcher whose target is
                    // the FilterButtonsView. The click is passed on only if that view also has a
                    // listener, together with the clicked view v.
                    FilterButtonsView buttons = (FilterButtonsView) ((ActionDispatcher) listener).target;
                    FilterButtonsView.Listener buttonsListener = buttons.getListener();
                    if (buttonsListener != null) {
                        buttonsListener.onFilterClick(item, v);
                    }
                }
            } break;
            case 15: {
                DownloadedFilterAdapter target = (DownloadedFilterAdapter) this.target;
                DownloadedFilter item   = (DownloadedFilter) this.argument;
                DownloadedFilterAdapter.Listener listener = target.listener;

                // The pressed state is set before the listener check, so the row shows as pressed
                // even when no listener is attached.
                v.setPressed(true);
                if (listener != null) {
                    DownloadedFilterPanelView panel = (DownloadedFilterPanelView) ((ActionDispatcher) listener).target;
                    // The panel's model is set when the panel is bound; before that a click fails here.
                    if (panel.model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("model");
                    }
                    // The panel's model receives the clicked filter.
                    panel.model.setFilter(item);
                }
            } break;
            case 16: {
                OptionAdapter owner = (OptionAdapter) target;
                OptionItem item  = (OptionItem) argument;

                if (owner.listener != null) {
                    // Every item clicked in this adapter is assumed to be an OptionItem.Choice;
                    // any other OptionItem makes this cast throw.
                    OptionItem.Choice choice = (OptionItem.Choice) item;
                    owner.listener.onOptionSelected(choice.value);
                }
            } break;
            case 17: {
                final CollectionController owner = (CollectionController) target;
                final View anchor = (View) argument;

                // The Bundle is filled only when the collections resource and its data are both
                // present. Otherwise openCollections gets an empty Bundle.
                final Bundle args = new Bundle();
                Resource<CollectionList> resource = owner.viewModel.collections.getValue();
                if (resource != null) {
                    CollectionList collections = resource.getData();
                    if (collections != null) {
                        // Three keys are written together: the view model's cid, the list itself
                        // as a parcelable ArrayList, and the list's profile id.
                        args.putString("COLLECTIONS_CID", owner.viewModel.cid);
                        args.putParcelableArrayList("COLLECTIONS", collections);
                        args.putString("COLLECTIONS_PROFILE_ID", collections.profileId);
                    }
                }

                // The clicked view, the dialog router and the controller's requestCode are passed
                // along, so the result can be routed back to this controller.
                owner.getPageController().openCollections(anchor, owner.getDialogRouter(), args, owner.requestCode);
            } break;
            case 18: {
                ProductsAdapter owner      = (ProductsAdapter) target;
                IapProduct subscriptionProduct = (IapProduct) argument;

                if (owner.listener != null) {
                    owner.listener.onProductClick(subscriptionProduct);
                }
            } break;
            case 19: {
                ProductsAdapter owner = (ProductsAdapter) target;
                com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle = (com.evsanor.pressreader.android.core.catalog.bundles.Bundle) argument;

                if (owner.listener != null) {
                    owner.listener.onBundleClick(bundle);
                }
            } break;
            case 20: {
                ThumbnailModel model = (ThumbnailModel) target;
                OrderThumbnailView thumbnail = (OrderThumbnailView) argument;

                Context context = thumbnail.getContext();
                // The click is forwarded unchanged, with the clicked view, to the model's own
                // onClick.
                model.onClick(v);
            } break;
            case 21: {
                ToolbarActionsView target  = (ToolbarActionsView) this.target;
                final LibraryActionsModel model = (LibraryActionsModel) argument;

                // Deletion happens only on the positive button, through DeleteItemsClickListener
                // built with this model; the negative button uses a shared action from
                // DialogActions.
                AlertDialog.Builder builder = new AlertDialog.Builder(target.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation)
                  .setMessage(R.string.dlg_confirm_delete_my_library_selected_items)
                  .setPositiveButton(R.string.btn_yes, new DeleteItemsClickListener(model))
                  .setNegativeButton(R.string.btn_no, DialogActions.DELETE_ITEMS_NO)
                  .show();
            } break;
            case 22: {
                final MenuEntry item  = (MenuEntry) target;
                final MoreController controller = (MoreController) argument;
                // The session state value is cast to Service; a null value passes the cast. The
                // menu action receives the child router, that service, the master-detail flag and
                // null as its fourth argument.
                item.action.invoke(controller.childRouter, (Service) controller.sessionState.value, controller.isMasterDetail, null);
            } break;
            case 23: {
                final SplashControllerBase owner = (SplashControllerBase) target;
                final Dialog dialog = (Dialog) argument;

                // The close callback runs before the dialog is dismissed, and the dialog is
                // dismissed even when no listener is set.
                if (owner.listener != null) {
                    owner.listener.onClose();
                }
                dialog.dismiss();
            } break;
            case 24: {
                final View       view  = (View) target;
                final LibraryHeader owner = (LibraryHeader) argument;

                // Builds a two-entry menu for the header. The edit entry uses LibraryMenuAction
                // mode 0 and the cleanup entry mode 1, and both share the popup and the header and
                // use the light list item layout.
                final ListPopup popup = ListPopup.create(view.getContext());
                final ArrayList<PopupMenuItem> items = new ArrayList<>();
                PopupMenuItem item;
                items.add(item = new PopupMenuItem(0, R.drawable.i_edit_dark, view.getContext().getString(R.string.edit), null, new LibraryMenuAction(popup, owner, 0)));
                item.layoutId = R.layout.menu_list_item_light;

                items.add(item = new PopupMenuItem(0, R.drawable.am_removeissues, view.getContext().getString(R.string.pref_cleanup), null, false, new LibraryMenuAction(popup, owner, 1)));
                // A keep count of -1 shows the cleanup_never text. Any other count is formatted
                // into keep_back_issues; for example, 5 produces that string with 5 in place.
                int since = AppServices.get().getUserSettings().getKeepIssuesCount();
                item.subtitle = since == -1 ? view.getContext().getString(R.string.cleanup_never) : view.getContext().getString(R.string.keep_back_issues, since);
                item.layoutId = R.layout.menu_list_item_light;

                popup.setAdapter(new PopupMenuAdapter(view.getContext(), items));
                // The popup anchors to the header's menu child, found inside the clicked view, and
                // is shifted 16 dp converted to pixels.
                popup.anchorView = view.findViewById(R.id.menu);
                popup.setHorizontalOffset(DisplayUtils.dpToPx(16));
                popup.show();
            } break;
            case 25: {
                final IssueDetailsController owner = (IssueDetailsController) target;
                final IssueHolder holder = (IssueHolder) argument;

                Navigation navigation = AppServices.get().getNavigation();
                Router router = RouterUtils.getRouter(owner.getActivity());
                String title = holder.getIssue().title;
                // Formats the issue date as eight digits, year then month then day. Locale.US
                // keeps the digits ASCII whatever the device locale is.
                String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(owner.issueDate);
                Service service = AppServices.get().getServiceManager().getCurrentService();
                // The issue controller is built from the holder's title, the owner's cid, that
                // date string and the current service's id, then shown on the router of the
                // owner's Activity.
                navigation.showController(router, navigation.createIssueController(title, owner.cid, date, service.getId(), false), -1);
            } break;
            case 26: {
                PaymentOptionsController owner = (PaymentOptionsController) target;
                IapProduct product = (IapProduct)this.argument;

                // Any exception from purchase is caught and printed, so it does not propagate out
                // of onClick.
                try {
                    owner.paymentViewModel.purchase(owner.requireActivity(), product, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            case 27: {
                PaymentOptionsController owner2 = (PaymentOptionsController) target;
                BundleProduct product2 = ((BundleProduct) this.argument);
                // Bundle purchase failures are caught and printed in the same way as kind 26.
                try {
                    owner2.purchaseBundle(product2);
                } catch (Exception e2){
                    e2.printStackTrace();
                }
            } break;
            case 28: {
                PaymentOptionsController owner3 = (PaymentOptionsController) target;
                Product product3 = (Product) this.argument;

                // The product is stored before the sign-in check, so it stays selected even when
                // requireSignIn returns false and nothing else happens.
                owner3.selectedProduct = product3;
                boolean signIn = owner3.requireSignIn();
                if (signIn) {
                    Product selected = owner3.selectedProduct;
                    // Activatable products start an in-app Subscriptions flow. Any previous flow's
                    // disposables are released first, so only one flow is kept, and the new flow
                    // is stored after show().
                    if (selected != null && selected.isActivatable()) {
                        if (owner3.subscriptionFlow != null) {
                            owner3.subscriptionFlow.disposables.dispose();
                            owner3.subscriptionFlow = null;
                        }
                        Subscriptions flow = new Subscriptions(owner3.getActivity());
                        flow.listener = new PlanFlowCallback(owner3);
                        flow.show();
                        owner3.subscriptionFlow = flow;
                    } else {
                        Navigation navigation = AppServices.get().getNavigation();
                        Router dialogRouter = owner3.getDialogRouter();
                        Product current = owner3.selectedProduct;
                        // Products that are not SubscriptionProduct pass a null subscription. The
                        // service also falls back to null when no issuesResponse is loaded.
                        SubscriptionProduct subscriptionProduct = current instanceof SubscriptionProduct ? (SubscriptionProduct) current : null;
                        Subscription subscription = subscriptionProduct == null ? null : subscriptionProduct.subscription;
                        navigation.purchaseSubscription(dialogRouter, subscription, null, owner3.issuesResponse != null ? owner3.issuesResponse.service : null, false, 2000);
                    }
                }
            } break;
            default: {
                final ViewGroup parent = (ViewGroup)target;
                final HotSpotBanner owner = (HotSpotBanner)argument;

                // The Activity is found from the parent's context. Fine-location permission is
                // requested first, and the Proceed event is tracked after the request call.
                Context context = parent.getContext();
                Activity activity = Navigation.findActivity(context);
                PermissionRequester.request(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                owner.analytics.trackEvent(AnalyticsEvents.Category.HotSpotServices, AnalyticsEvents.Action.Proceed, AnalyticsEvents.Section.Publications);
            } break;
        }
    }
}

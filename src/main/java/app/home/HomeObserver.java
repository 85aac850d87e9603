/*
 * Observes LiveData values for the home controller, and the action number chosen at construction
 * decides which type each value is cast to and what it updates. Action 0 shows or removes a
 * choose-publications placeholder, and action 1 drives the loading status view and the adapter's
 * hub data from a publications resource. Action 2 acts on each publication event once, action 3
 * switches the app bar between logo and title, and any other action stores a single-publication
 * flag on the adapter and its header row. Each branch reads its views or adapter from the
 * controller and skips the work when they are null.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.common.Event;
import xa.Resource;
import app.feed.BaseFeedAdapter;
import app.feed.source.FeedSource;
import app.home.adapter.HomeAdapter;
import app.hub.FeedItem;
import app.hub.header.PublicationsHeaderItem;
import app.layout.LayoutBuilder;
import td.PublicationData;
import app.publications.feed.PublicationEvent;
import app.core.AppServices;
import app.status.ScreenTracker;
import app.util.DisplayUtils;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeObserver implements Observer {
    /**
     * Must match the observed LiveData, because each branch casts the value to its own type and a
     * mismatch throws ClassCastException.
     */
    public final int action;
    public final HomeController controller;

    @Override
    public final void onChanged(Object o) {
        int action = this.action;
        PublicationsHeaderItem headerItem = null;
        DisplayMetrics metrics = null;
        // Scratch reference set by some branches to the object they found (an unhandled event,
        // display metrics, a header item) and then tested against null; it starts null on every
        // call.
        Object target = null;
        // Starts true; action 1 uses it as the value of empty, and the default branch switches it
        // to false for more than one publication.
        boolean enabled = true;
        // Starts at 0, which is View.VISIBLE for action 0 and means that actionBarSize did not
        // resolve for action 3.
        int state = 0;
        switch (action) {
            case 0:
                {
                    HomeController controller = this.controller;
                    Resource resource = (Resource) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    boolean visible;
                    // A null resource and any data other than exactly Boolean.TRUE both hide the
                    // placeholder.
                    if (resource == null) {
                        visible = false;
                    } else {
                        visible = Intrinsics.areEqual(resource.getData(), Boolean.TRUE);
                    }
                    ViewGroup placeholderContainer = controller.placeholderContainer;
                    if (placeholderContainer != null) {
                        // Hidden when not visible; otherwise state, which is 0 (View.VISIBLE).
                        placeholderContainer.setVisibility(!visible ? View.GONE : state);
                        // The child count check builds the placeholder only once, so repeated TRUE
                        // values keep the existing layout; a non-TRUE value removes the children,
                        // and the next TRUE builds it again.
                        if (visible && placeholderContainer.getChildCount() == 0) {
                            Context context = placeholderContainer.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                            // The image, text and button are added to the builder's LinearLayout
                            // in that order; the button's listener uses action 4, which reaches
                            // the default branch and calls openPublicationsPicker(false).
                            LayoutBuilder builder = new LayoutBuilder(context, 0, 0, false);
                            builder.addImage(R.drawable.home_choose_publications, 0,
                                    DisplayUtils.dpToPx(30), 0, 0);
                            builder.addText(R.string.oem_home_choose_publications_text, 0,
                                    DisplayUtils.dpToPx(24), 0, 0, 0, 0, 0, 0, 0,
                                    DisplayUtils.spToPx(20));
                            builder.addButton(R.string.onboarding_intro_choose, 0, 0, new HomeClickListener(controller, 4),
                                    DisplayUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT, R.id.choose_publication);
                            LinearLayout layout = builder.layout;
                            // The layout fills the container in both directions.
                            layout.setGravity(Gravity.CENTER);
                            layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            placeholderContainer.addView(layout);
                        } else if (!visible) {
                            placeholderContainer.removeAllViews();
                        }
                    }
                    return;
                }
            case 1:
                {
                    HomeController controller = this.controller;
                    Resource resource = (Resource) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // A null resource leaves both the status view and the adapter untouched.
                    if (resource != null) {
                        LoadingStatusView statusView = controller.loadingStatusView;
                        if (statusView != null) {
                            PublicationData data = (PublicationData) resource.getData();
                            int noNewspapers;
                            List<HubItem.Newspaper> newspapers;
                            // noNewspapers becomes 1 only when data and its newspapers list exist
                            // and the list is empty; null data or a null list gives 0.
                            if (data != null && (newspapers = data.newspapers) != null && newspapers.isEmpty()) {
                                noNewspapers = 1;
                            } else {
                                noNewspapers = 0;
                            }
                            // The short-circuit means catalogs and collections are read only when
                            // noNewspapers is 1, which already proves data is non-null. For
                            // example, no newspapers and two catalogs give empty false.
                            boolean empty = noNewspapers == 0 || !data.catalogs.isEmpty() || !data.collections.isEmpty()
                                    ? false : enabled;
                            // The plain spinner is used only while loading with nothing to show;
                            // loading with content and every other state go through
                            // ScreenTracker.update.
                            if (resource instanceof Resource.LoadingResource && empty) {
                                statusView.showLoading(null);
                            } else {
                                ScreenTracker.update(resource, statusView, null);
                            }
                        }
                        HomeAdapter adapter = controller.adapter;
                        if (adapter != null) {
                            PublicationData data = (PublicationData) resource.getData();
                            // Null data is replaced by PublicationData.EMPTY, so the adapter is
                            // compared with and updated to an empty set instead of null.
                            if (data == null) {
                                data = PublicationData.EMPTY;
                            }
                            // Equal data skips the adapter entirely. Otherwise hubData is updated
                            // in place, and partialUpdate chooses between redrawing the single row
                            // at dataPosition and rebuilding the item list with a full refresh.
                            if (!Intrinsics.areEqual(data, adapter.hubData)) {
                                if (adapter.partialUpdate) {
                                    adapter.hubData.update(data);
                                    adapter.notifyItemChanged(adapter.dataPosition);
                                } else {
                                    adapter.hubData.update(data);
                                    adapter.items.clear();
                                    adapter.rebuildItems();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    HomeController controller = this.controller;
                    Event event = (PublicationEvent) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    if (event != null) {
                        // each event is handled only once
                        if (!event.handled) {
                            event.handled = true;
                            // target stays null when the event was already handled, so a second
                            // delivery of the same event does nothing.
                            target = event;
                        }
                        if (target != null) {
                            if (target instanceof PublicationEvent.OpenPublicationsEvent) {
                                controller.openPublicationsPicker(true);
                            } else if (target instanceof PublicationEvent.ServiceSelectedEvent) {
                                // With no current service the event is still marked handled and
                                // nothing else happens.
                                Service service = AppServices.get().getServiceManager().getCurrentService();
                                if (service != null) {
                                    // The service is set on hubFeed first; then the adapter's feed
                                    // source reloads and the adapter refreshes with false, with
                                    // each step skipped if its object is null.
                                    controller.hubFeed.setService(service);
                                    BaseFeedAdapter adapter = controller.adapter;
                                    if (adapter != null) {
                                        FeedSource feedSource = adapter.feedSource;
                                        if (feedSource != null) {
                                            feedSource.reload();
                                        }
                                    }
                                    BaseFeedAdapter adapter1 = controller.adapter;
                                    if (adapter1 != null) {
                                        adapter1.refresh(false);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    Controller controller = this.controller;
                    Boolean multiple = (Boolean) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // A null Boolean throws here before any view is touched.
                    Intrinsics.checkNotNullExpressionValue(multiple, "haveMultiplePublications");
                    View view = controller.getView();
                    // Conductor returns null from getView when the controller has no view, and
                    // then nothing is changed.
                    if (view != null) {
                        AppBarLayout appbar = view.findViewById(R.id.appbar);
                        // Multiple publications show the title and hide the logo; a single
                        // publication shows the logo, hides the title and also resizes the app
                        // bar.
                        if (multiple) {
                            View logo = appbar.findViewById(R.id.toolbar_logo);
                            Intrinsics.checkNotNullExpressionValue(logo, "appbar.findViewById<View>(R.id.toolbar_logo)");
                            logo.setVisibility(View.GONE);
                            View title = appbar.findViewById(R.id.toolbar_title);
                            Intrinsics.checkNotNullExpressionValue(title, "appbar.findViewById<View>(R.id.toolbar_title)");
                            title.setVisibility(View.VISIBLE);
                        } else {
                            View logo = appbar.findViewById(R.id.toolbar_logo);
                            Intrinsics.checkNotNullExpressionValue(logo, "appbar.findViewById<View>(R.id.toolbar_logo)");
                            logo.setVisibility(View.VISIBLE);
                            View title = appbar.findViewById(R.id.toolbar_title);
                            Intrinsics.checkNotNullExpressionValue(title, "appbar.findViewById<View>(R.id.toolbar_title)");
                            title.setVisibility(View.GONE);
                            TypedValue value = new TypedValue();
                            Activity activity = controller.getActivity();
                            if (activity != null) {
                                Resources.Theme theme = activity.getTheme();
                                // state becomes 1 only if an activity and theme exist and the
                                // actionBarSize attribute resolves; otherwise the app bar height
                                // is left unchanged.
                                if (theme != null && theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                                    state = 1;
                                }
                            }
                            if (state != 0) {
                                int data = value.data;
                                Resources resources = controller.getResources();
                                if (resources != null) {
                                    metrics = resources.getDisplayMetrics();
                                    target = metrics;
                                }
                                // Converts the resolved dimension to whole pixels with the display
                                // metrics, and the app bar is then set one pixel taller. For
                                // example, 56dp at density 3 gives 168, so the height becomes 169.
                                int complexToDimensionPixelSize = TypedValue.complexToDimensionPixelSize(data, metrics);
                                appbar.getLayoutParams().height = complexToDimensionPixelSize + 1;
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    HomeController controller = this.controller;
                    Integer count = (Integer) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    HomeAdapter adapter = controller.adapter;
                    if (adapter != null) {
                        Intrinsics.checkNotNullExpressionValue(count, "it");
                        // Counts of 0 or 1 leave enabled true, and a count of 3 sets it false.
                        if (count.intValue() > 1) {
                            enabled = false;
                        }
                        adapter.singlePublication = enabled;
                        // The header is expected at position 2, so the check runs only with more
                        // than two items. Row 2 is redrawn only if it holds a
                        // PublicationsHeaderItem; otherwise only the adapter flag changes.
                        if (adapter.getItemCount() > 2) {
                            FeedItem item = adapter.getEntry(2).item;
                            if (item instanceof PublicationsHeaderItem) {
                                headerItem = (PublicationsHeaderItem) item;
                                target = headerItem;
                            }
                            if (target != null) {
                                headerItem.singlePublication = enabled;
                                adapter.notifyItemChanged(2);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Both values are stored as given; a mismatched action or a null controller fails only when a
     * value arrives.
     */
    public HomeObserver(HomeController controller, int action) {
        this.action = action;
        this.controller = controller;
    }
}

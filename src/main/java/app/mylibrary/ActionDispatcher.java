/*
 * Packs many small callbacks into one class: each instance stores a numeric kind and a target
 * object, both set by the constructor chosen for the target's type, and each interface method
 * casts target back to the type it expects. accept and onResult branch on kind, while test,
 * onRefresh, onComplete, onDismiss and apply cast target directly, so each of these must only be
 * called on an instance built with the matching constructor. The callbacks route RxJava emissions,
 * Play services Task results, dialog dismissals and refresh gestures into controllers, view models
 * and views, which update their state or start loads.
 */
package app.mylibrary;

import io.reactivex.rxjava3.core.Single;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.conductor.Router;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import book.Book;
import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;
import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KyMWebViewerLayout;
import com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.evsanor.sunstar.android.hc.R;

import radio.ui.RadioViewController;

import ch.RadioViewModel;

import fh.ResultEmitter;

import java.io.File;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import app.collection.CollectionController;

import app.freetrial.FreeTrialController;
import app.freetrial.MoreController;

import app.errors.ErrorRetryController;
import app.errors.ErrorSignInController;
import app.errors.ErrorSupportController;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppServices;

import of.DownloadStatus;

import androidx.core.content.ContextCompat;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import xa.Resource;

import zb.PurchaseEvent;
import zb.ServiceChangeEvent;
import zb.ServiceEvent;
import zb.StatusEvent;

/**
 * One instance implements every listener interface, but only the method matching its kind does
 * useful work; calling another method casts target to the wrong type and throws
 * ClassCastException.
 */
public final class ActionDispatcher implements SelectionHandler.Callback, io.reactivex.rxjava3.functions.Predicate<Object>, GSDialogListener, io.reactivex.rxjava3.functions.Consumer<Object>, io.reactivex.rxjava3.functions.BiFunction<Object, Object, Object>, filters.FilterAdapter.Listener, mylibrary.DownloadedFilterAdapter.Listener,
		SwipeRefreshLayout.OnRefreshListener, m6.Listener {
	// Selects which callback body runs; set by the constructor.
	public final int kind;
	public final Object target;

	/**
	 * Kind 6 is served by test, which filters purchase events against this options object.
	 */
	public ActionDispatcher(ff.BundlePayment.Options arg) {
		kind = 6;
		target = arg;
	}

	@Override
	public boolean test(Object arg) {
		// The cast assumes an instance built by the BundlePayment.Options constructor; test does
		// not look at kind.
		final ff.BundlePayment.Options bundlePaymentOptions = (ff.BundlePayment.Options) target;

		PurchaseEvent e = (PurchaseEvent) arg;
		// These Kotlin checks throw at once if either the captured options or the event is null.
		Intrinsics.checkNotNullParameter(bundlePaymentOptions, "$bundlePaymentOptions");
		Intrinsics.checkNotNullParameter(e, "e");

		// Returns true, letting the event through, when the options have no issues response, the
		// response has no service, or the event's service id differs. Example: options service id
		// A with event id B gives true, while event id A gives false.
		GetIssuesResponse response = bundlePaymentOptions.issuesResponse;
		return response == null || response.service == null || !e.service.getId().equals(bundlePaymentOptions.issuesResponse.service.getId());
	}

	/**
	 * Kind 27 reaches the default branch of onResult.
	 */
	public ActionDispatcher(RadioViewController fragment) {
		kind = 27;
		target = fragment;
	}

	@Override
	public void onResult(boolean result) {
		// Kind 15 forwards the boolean to the request's callback; every other kind falls to
		// default, which expects a RadioViewController target.
		switch(kind) {
			default:
				final RadioViewController fragment = (RadioViewController) target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				// A false result leaves the radio untouched; a true one starts the view model
				// unless it is already active, so repeated true results do not restart it.
				if (result) {
					RadioViewModel radioViewModel = fragment.viewModel;
					// viewModel is a late-initialised property, so reading it before assignment
					// throws here instead of yielding null.
					if (radioViewModel == null) {
						Intrinsics.throwUninitializedPropertyAccessException("viewModel");
						throw null;
					}
					if (!radioViewModel.isActive) {
						radioViewModel.start();
					}
				}
				break;
			case 15:
				final rf.Permissions.Request request = (rf.Permissions.Request) target;
				Intrinsics.checkNotNullParameter(request, "$request");
				request.callback.invoke(result);
				break;
		}
	}

	@Override
	public void accept(Object obj) {
		// Each case casts obj to the event type its source emits, and a mismatch throws
		// ClassCastException. Kind 29, and any kind without its own case, reaches default, which
		// treats target as a CommentsThreadView and obj as a Throwable.
		switch (kind) {
			default:
				CommentsThreadView fragment = (CommentsThreadView) target;
				Throwable it = (Throwable) obj;
				// The progress view is hidden before the error text is shown, so a failure does
				// not leave the thread looking busy.
				fragment.progressView.setVisibility(View.GONE);
				Toast.makeText(fragment.getContext(), it.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				break;
			// Opens the item from a BookController result as a new activity via the app
			// navigation; when the router has no activity, the intent is built and then dropped.
			case 1:
				final Router router = (Router) target;
				BookController.Result result = (BookController.Result) obj;
				Intrinsics.checkNotNullParameter(router, "$router");
				app.navigation.Navigation navigation = AppServices.get().navigation();
				com.evsanor.pressreader.android.core.catalog.CatalogItem item = result.item;
				Intent intent = navigation.createIntent(item.id, item.type);
				Activity activity = router.getActivity();
				if (activity != null) {
					activity.startActivity(intent);
				}
				break;
			// Only the first element of the pair, the book with its content, is passed on.
			case 2:
				final BookController controller = (BookController) target;
				kotlin.Pair pair = (kotlin.Pair) obj;

				Intrinsics.checkNotNullParameter(controller, "this$0");
				final Book bookWithContent = (Book) pair.getFirst();
				Intrinsics.checkNotNullExpressionValue(bookWithContent, "bookWithContent");
				controller.openBook(bookWithContent);
				break;
			case 3:
				final NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
				NewspaperViewNavigationPanel.onIssuesLoaded(panel, (Resource) obj);
				break;
			// Forwards only the status carried by the event to the collection controller.
			case 5:
				CollectionController controller2 = (CollectionController) target;
				final StatusEvent e = (StatusEvent) obj;

				Intrinsics.checkNotNullParameter(controller2, "this$0");
				controller2.onStatusChanged(e.status);
				break;
			case 7:
				final ToolbarActionsView view = (ToolbarActionsView) target;
				Set<LibraryIssue> items = (Set<LibraryIssue>) obj;

				Intrinsics.checkNotNullParameter(view, "this$0");
				Intrinsics.checkNotNullExpressionValue(items, "items");
				// Sums the lengths of the direct children of each issue's directory; nested
				// directories are not walked, and issues with no directory, or an empty or
				// unlistable one, add 0.
				long size = 0;

				for (LibraryIssue libraryIssue : items) {
					File file = libraryIssue.getDirectory(true);
					File[] listFiles;
					long issueSize = 0;
					if (file != null && (listFiles = file.listFiles()) != null && listFiles.length > 0) {
						for (File child : listFiles) {
							issueSize += child.length();
						}
					}
					// Example: one issue holding files of 1000 and 2000 bytes and another holding
					// 500 bytes give size 3500, shown as "2 / " plus the formatted size; an empty
					// set shows an empty string.
					size += issueSize;
				}
				((TextView) view.findViewById(R.id.selection_size)).setText(!items.isEmpty() ? String.format("%d / %s", items.size(), app.format.Formats.formatFileSize(size)) : "");

				// Delete and lock need an unlocked item, unlock needs a locked one.
				boolean deletionAllowed = false;
				boolean unlockAllowed = false;
				// A mixed selection enables both groups; an empty set enables neither, so all
				// three icons end up disabled.
				for (LibraryIssue libraryIssue : items) {
					if (libraryIssue.isLocked) {
						unlockAllowed = true;
					} else {
						deletionAllowed = true;
					}
				}

				// Disabled icons take a fixed colour resource, and enabled ones take the theme's
				// colorTintPrimary, read from the resolved attribute's data.
				int disabledColor = ContextCompat.getColor(view.getContext(), R.color.navigation_text_color_disabled);
				Context context = view.getContext();
				Intrinsics.checkNotNullExpressionValue(context, "context");
				TypedValue typedValue = new TypedValue();
				context.getTheme().resolveAttribute(R.attr.colorTintPrimary, typedValue, true);
				int tintColor = typedValue.data;
				// SRC_IN paints the tint over the icon's opaque pixels only, keeping its shape;
				// the same colour and flag drive both the delete and the lock icon.
				int deletionColor = deletionAllowed ? tintColor : disabledColor;
				((ImageView) view.findViewById(R.id.delete)).setColorFilter(new PorterDuffColorFilter(deletionColor, PorterDuff.Mode.SRC_IN));
				((ImageView) view.findViewById(R.id.lock)).setColorFilter(new PorterDuffColorFilter(deletionColor, PorterDuff.Mode.SRC_IN));
				((ImageView) view.findViewById(R.id.delete)).setEnabled(deletionAllowed);
				((ImageView) view.findViewById(R.id.lock)).setEnabled(deletionAllowed);

				// Unlock is tinted and enabled independently, from whether any locked issue is
				// selected.
				int unlockColor = unlockAllowed ? tintColor : disabledColor;
				((ImageView) view.findViewById(R.id.unlock)).setColorFilter(new PorterDuffColorFilter(unlockColor, PorterDuff.Mode.SRC_IN));
				((ImageView) view.findViewById(R.id.unlock)).setEnabled(unlockAllowed);
				break;
			case 8:
				// Copies each emitted text into the view model's text field and touches no other
				// state.
				final if_.InputViewModel inputViewModel = (if_.InputViewModel) target;
				String s = (String) obj;

				Intrinsics.checkNotNullParameter(inputViewModel, "this$0");
				Intrinsics.checkNotNullExpressionValue(s, "it");
				inputViewModel.text = s;
				break;
			case 9:
				// Each user-info emission re-renders the controller's view from its own state;
				// with no view there is nothing to update.
				final MoreController moreController = (MoreController) target;
				UserInfo userInfo = (UserInfo) obj;

				Intrinsics.checkNotNullParameter(moreController, "this$0");
				View moreView = moreController.getView();
				if (moreView != null) {
					moreController.updateView(moreView);
				}
				break;
			case 10:
				final FreeTrialController freeTrialController = (FreeTrialController) target;
				final StatusEvent status2 = (StatusEvent) obj;

				Intrinsics.checkNotNullParameter(freeTrialController, "this$0");
				// While detached, only a flag is set and the status in this event is not kept;
				// when attached, the status is applied right away.
				if (!freeTrialController.isAttached()) {
					freeTrialController.pendingRefresh = true;
				} else {
					freeTrialController.onStatusChanged(status2.status);
				}
				break;
			case 11:
				// Enables or disables the button to match each emitted flag.
				final MaterialButton button = (MaterialButton) target;
				Boolean it2 = (Boolean) obj;

				Intrinsics.checkNotNullParameter(button, "$button");
				Intrinsics.checkNotNullExpressionValue(it2, "it");
				button.setEnabled(it2);
				break;
			case 12:
				final KyMWebViewerLayout kyMWebViewerLayout = (KyMWebViewerLayout) target;

				KyMWebViewerLayout.onLoadError(kyMWebViewerLayout, (Throwable) obj);
				break;
			case 14:
				// Starts a purchase flow only when the event carries an authorised service and
				// purchase details and the settings check passes; any other event is ignored.
				final of.PurchaseFlow purchaseFlow = (of.PurchaseFlow) target;
				final PurchaseEvent purchaseEvent = (PurchaseEvent) obj;

				of.PurchaseFlow current = of.PurchaseFlow.current;
				Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
				// A null event gives a null service, so the first test fails before details is
				// read.
				Service service = purchaseEvent != null ? purchaseEvent.service : null;
				if ((service != null && service.isAuthorized())
						&& purchaseEvent.details != null) {
					if (AppServices.get().settings().isEnabled()) {
						of.PurchaseCallback callback = of.PurchaseCallback.INSTANCE;
						purchaseFlow.start(service, purchaseFlow.activityRef, callback);
					}
				}
				break;
			case 16:
				// Any service event re-runs initialisation with the context held by AppServices;
				// the event's content is not inspected.
				final AppServices appServices = (AppServices) target;
				ServiceEvent serviceEvent = (ServiceEvent) obj;
				jb.Initializer.init(appServices.context);
				break;
			case 17:
				final gg.PublicationsSearchViewModel searchViewModel = (gg.PublicationsSearchViewModel) target;
				PublicationsSearchQuery query2 = (PublicationsSearchQuery) obj;

				Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
				// An empty query cancels any running search and clears the results instead of
				// searching for everything.
				if (query2.getText().length() == 0) {
					searchViewModel.cancelSearch();
					searchViewModel.clearResults();
				} else if (!Intrinsics.areEqual(searchViewModel.filter.searchText, query2.getText())
						|| searchViewModel.sorting != query2.getSorting()) {
					// Reached only when the text or the sorting mode differs from the current
					// state; identical queries are dropped, so repeated emissions do not restart
					// the request.
					dd.PublicationsSorting.Mode sorting = query2.getSorting();
					Intrinsics.checkNotNullParameter(sorting, "<set-?>");
					searchViewModel.sorting = sorting;
					String text = query2.getText();
					// Searches the first service listed in the filter, or the current provider's
					// service when the list is empty; if neither exists, nothing happens.
					Service service2 = searchViewModel.filter.services.isEmpty()
							? z.ServiceProvider.current() : (Service) searchViewModel.filter.services.get(0);
					if (service2 != null) {
						// Works on a clone, so the old filter object is left unchanged, and the
						// clone replaces filter only once a service is known.
						NewspaperFilter newspaperFilter = searchViewModel.filter.clone();
						newspaperFilter.searchText = text;
						newspaperFilter.setService(service2);
						searchViewModel.filter = newspaperFilter;
						searchViewModel.cancelSearch();
						Object currentValue = searchViewModel.searchResult.getValue();
						// searchResult must already hold a value or checkNotNull throws; the
						// loading state carries over the previous data.
						Intrinsics.checkNotNull(currentValue);
						Resource.LoadingResource value = new Resource.LoadingResource<>(((Resource) currentValue).getData());
						searchViewModel.searchResult.setValue(value);
						// Requests page 0 and resubscribes up to 3 times after errors (4 attempts
						// in all), maps results against the new filter and delivers them on the
						// main thread; a null text is sent as an empty string.
						Single single = searchViewModel.interactor.search(service2, text != null ? text : "", 0, searchViewModel.sorting).retry(3L)
								.map(new ra.SearchResultMapper(newspaperFilter, searchViewModel)).observeOn(AndroidSchedulers.mainThread());
						// The two consumers handle success and error, and both receive the loading
						// value; storing the observer in searchDisposable keeps a handle for
						// disposing this request.
						io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver observer = new io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<>(new gg.SearchResultConsumer(searchViewModel, value, 1),
								new gg.SearchResultConsumer(searchViewModel, value, 2));
						single.subscribe(observer);
						searchViewModel.searchDisposable = observer;
					}
				}
				break;
			case 18:
				final gg.CatalogSearchViewModel catalogSearchViewModel = (gg.CatalogSearchViewModel) target;
				String query = (String) obj;

				Intrinsics.checkNotNullParameter(catalogSearchViewModel, "this$0");
				Intrinsics.checkNotNullExpressionValue(query, "query");
				// An empty query cancels searching. Offline, it clears the filter text and
				// re-emits the current results; online, it loads the default listing.
				if (query.length() == 0) {
					catalogSearchViewModel.cancelSearch();
					if (catalogSearchViewModel.offlineMode) {
						catalogSearchViewModel.filter.searchText = null;
						ea.LiveDataUtils.refresh(catalogSearchViewModel.results);
					} else {
						catalogSearchViewModel.loadDefault();
					}
				} else if (!Intrinsics.areEqual(catalogSearchViewModel.filter.searchText, query)) {
					// A non-empty query equal to the current filter text is ignored, so duplicates
					// do not start a new search.
					catalogSearchViewModel.search(query);
				}
				break;
			case 22:
				kotlin.jvm.internal.Ref.ObjectRef onCompleteCallback = (kotlin.jvm.internal.Ref.ObjectRef) target;
				Resource resource = (Resource) obj;

				Intrinsics.checkNotNullParameter(onCompleteCallback, "$onCompleteCallback");
				// Fires the stored completion callback on the first finished resource, then clears
				// it, so later finished states do not call it again.
				if (z9.ResourceStates.isFinished(resource)) {
					kotlin.jvm.functions.Function0 completeCallback = (kotlin.jvm.functions.Function0) onCompleteCallback.element;
					if (completeCallback != null) {
						completeCallback.invoke();
					}
					onCompleteCallback.element = null;
				}
				break;
			case 23:
				final ErrorRetryController errorRetryController = (ErrorRetryController) target;
				ServiceChangeEvent serviceChangeEvent = (ServiceChangeEvent) obj;

				Intrinsics.checkNotNullParameter(errorRetryController, "this$0");
				// On a service change, the retry screen switches its filter to the current service
				// and reloads with the same search text; with no current service, nothing changes.
				Service currentService = AppServices.get().serviceManager().getCurrentService();
				if (currentService != null) {
					errorRetryController.viewModel.filter.setService(currentService);
					errorRetryController.reload(errorRetryController.viewModel.filter.searchText);
				}
				break;
			case 24:
				final ErrorSignInController errorSignInController = (ErrorSignInController) target;
				ServiceChangeEvent signInEvent = (ServiceChangeEvent) obj;

				Intrinsics.checkNotNullParameter(errorSignInController, "this$0");
				// The sign-in screen switches to the default service, not the current one.
				Service defaultService = AppServices.get().serviceManager().getDefaultService();
				if (defaultService != null) {
					errorSignInController.viewModel.filter.setService(defaultService);
					errorSignInController.reload(errorSignInController.viewModel.filter.searchText);
				}
				break;
			case 25:
				ErrorSupportController errorSupportController = (ErrorSupportController) target;
				ServiceChangeEvent supportEvent = (ServiceChangeEvent) obj;

				Intrinsics.checkNotNullParameter(errorSupportController, "this$0");
				// The support screen re-runs the search only when its filter already holds
				// non-empty text.
				Service supportService = AppServices.get().serviceManager().getCurrentService();
				if (supportService != null) {
					errorSupportController.getFilter().setService(supportService);
					String string = errorSupportController.getFilter().searchText;
					if (!(string == null || string.length() == 0)) {
						errorSupportController.presenter.search(string);
					}
				}
				break;
			case 28:
				// Sends the download info as the stream's item, then completes the stream.
				final ResultEmitter resultEmitter = (ResultEmitter) target;
				resultEmitter.emitter.onNext((jd.DownloadInfo) obj);
				resultEmitter.emitter.onComplete();
				break;
		}

	}

	@Override
	public void onRefresh() {
		// Swipe-to-refresh asks the hub's view model to reload; the view model is
		// late-initialised, so refreshing before it is assigned throws.
		final app.ui.PublicationsHubController publicationsHubController = (app.ui.PublicationsHubController) target;
		Intrinsics.checkNotNullParameter(publicationsHubController, "this$0");
		app.errors.PublicationsViewModel viewModel = publicationsHubController.publicationsViewModel;
		if (viewModel == null) {
			Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
			throw null;
		}
		viewModel.refresh();
	}

	@Override
	public void onComplete(Task task) {
		// A successful task with a non-empty result string is stored as the service's token;
		// failed tasks and empty results are ignored.
		final mg.MessagingService service = (mg.MessagingService) target;
		Task it = task;
		Intrinsics.checkNotNullParameter(service, "$service");
		Intrinsics.checkNotNullParameter(it, "it");
		if (it.isSuccessful()) {
			CharSequence result = (CharSequence) it.getResult();
			if (result == null || result.length() == 0) {
				return;
			}
			Object token = it.getResult();
			Intrinsics.checkNotNullExpressionValue(token, "it.result");
			service.setToken((String) token);
		}
	}

	@Override
	public void onDismiss(boolean success, GSObject response) {
		// The social login activity is closed only after a successful dismissal; otherwise it
		// stays open.
		final ge.SocialLoginActivity activity = (ge.SocialLoginActivity) target;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		if (success) {
			activity.finish();
		}
	}

	@Override
	public Object apply(Object fromStatus, Object toStatus) {
		// Combines two download statuses by the merger's mode: Skip keeps toStatus, and Overwrite
		// takes fromStatus.
		of.StatusMerger mergeStrategy = (of.StatusMerger) target;
		final DownloadStatus fromStatus_ = (DownloadStatus) fromStatus;
		final DownloadStatus toStatus_ = (DownloadStatus) toStatus;
		Intrinsics.checkNotNullParameter(mergeStrategy, "this$0");
		Intrinsics.checkNotNullParameter(fromStatus_, "fromStatus");
		Intrinsics.checkNotNullParameter(toStatus_, "toStatus");

		switch (mergeStrategy.mode) {
			case Skip:
				return toStatus_;
			case Overwrite:
				return fromStatus_;
			// COMPLETED on either side wins, then CANCELLED_OR_ABORTED, else toStatus is kept.
			// Example: from COMPLETED to CANCELLED_OR_ABORTED gives COMPLETED, and from
			// CANCELLED_OR_ABORTED to any non-completed status gives CANCELLED_OR_ABORTED.
			case Merge:
				DownloadStatus merged;
				if (fromStatus_ != DownloadStatus.COMPLETED && toStatus_ != DownloadStatus.COMPLETED) {
					if (fromStatus_ != DownloadStatus.CANCELLED_OR_ABORTED && toStatus_ != DownloadStatus.CANCELLED_OR_ABORTED) {
						return toStatus_;
					}
					merged = DownloadStatus.CANCELLED_OR_ABORTED;
				} else {
					merged = DownloadStatus.COMPLETED;
				}
				return merged;
			// Any mode outside the three handled values throws.
			default:
			throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Kind 1: accept opens BookController results through this router.
	 */
	public ActionDispatcher(Router router) {
		kind = 1;
		target = router;
	}

	public ActionDispatcher(MaterialButton button) {
		kind = 11;
		target = button;
	}

	public ActionDispatcher(DownloadedFilterPanelView panelView) {
		kind = 0;
		target = panelView;
	}

	public ActionDispatcher(NewspaperViewNavigationPanel panel) {
		kind = 3;
		target = panel;
	}

	public ActionDispatcher(ToolbarActionsView view) {
		kind = 7;
		target = view;
	}

	public ActionDispatcher(KyMWebViewerLayout layout) {
		kind = 12;
		target = layout;
	}

	public ActionDispatcher(PublicationsAdapter adapter) {
		kind = 21;
		target = adapter;
	}

	public ActionDispatcher(FilterButtonsView filterButtonsView) {
		kind = 19;
		target = filterButtonsView;
	}

	/**
	 * Kind 29 reaches the default branch of accept.
	 */
	public ActionDispatcher(CommentsThreadView commentsThreadView) {
		kind = 29;
		target = commentsThreadView;
	}

	public ActionDispatcher(ResultEmitter resultEmitter) {
		kind = 28;
		target = resultEmitter;
	}

	/**
	 * Kind 4 pairs with onDismiss.
	 */
	public ActionDispatcher(ge.SocialLoginActivity activity) {
		kind = 4;
		target = activity;
	}

	public ActionDispatcher(gg.PublicationsSearchViewModel searchViewModel) {
		kind = 17;
		target = searchViewModel;
	}

	public ActionDispatcher(gg.CatalogSearchViewModel catalogSearchViewModel) {
		kind = 18;
		target = catalogSearchViewModel;
	}

	public ActionDispatcher(if_.InputViewModel inputViewModel) {
		kind = 8;
		target = inputViewModel;
	}

	/**
	 * Kind 20 pairs with onRefresh.
	 */
	public ActionDispatcher(app.ui.PublicationsHubController publicationsHubController) {
		kind = 20;
		target = publicationsHubController;
	}

	public ActionDispatcher(CollectionController controller) {
		kind = 5;
		target = controller;
	}

	public ActionDispatcher(MoreController moreController) {
		kind = 9;
		target = moreController;
	}

	public ActionDispatcher(FreeTrialController freeTrialController) {
		kind = 10;
		target = freeTrialController;
	}

	public ActionDispatcher(ErrorRetryController errorRetryController) {
		kind = 23;
		target = errorRetryController;
	}

	public ActionDispatcher(ErrorSignInController errorSignInController) {
		kind = 24;
		target = errorSignInController;
	}

	public ActionDispatcher(ErrorSupportController errorSupportController) {
		kind = 25;
		target = errorSupportController;
	}

	/**
	 * Kind 26 pairs with onComplete.
	 */
	public ActionDispatcher(mg.MessagingService service) {
		kind = 26;
		target = service;
	}

	public ActionDispatcher(kotlin.jvm.internal.Ref.ObjectRef onCompleteCallback) {
		kind = 22;
		target = onCompleteCallback;
	}

	public ActionDispatcher(AppServices appServices) {
		kind = 16;
		target = appServices;
	}

	/**
	 * Kind 13 pairs with apply.
	 */
	public ActionDispatcher(of.StatusMerger mergeStrategy) {
		kind = 13;
		target = mergeStrategy;
	}

	public ActionDispatcher(of.PurchaseFlow purchaseFlow) {
		kind = 14;
		target = purchaseFlow;
	}

	/**
	 * Kind 15 is the only non-default branch of onResult.
	 */
	public ActionDispatcher(rf.Permissions.Request request) {
		kind = 15;
		target = request;
	}

	public ActionDispatcher(BookController controller) {
		kind = 2;
		target = controller;
	}

}

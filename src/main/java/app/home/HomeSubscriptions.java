/*
 * Subscribes a PublicationEventConsumer, built from the view model and action, to the given
 * observable, and adds the resulting Disposable to the composite so clearing that composite ends
 * the subscription.
 */
package app.home;

import app.publications.feed.PublicationEventConsumer;
import app.publications.feed.PublicationViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class HomeSubscriptions {
    public static void subscribe(PublicationViewModel viewModel, int action, Observable observable,
            CompositeDisposable disposables) {
        disposables.add(observable.subscribe(new PublicationEventConsumer(viewModel, action)));
    }
}

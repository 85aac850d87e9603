package consumers;

import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.events.UpdateEvent;
import io.reactivex.rxjava3.functions.Consumer;
import thumbnails.ThumbnailModel;

/**
 * Refreshes a thumbnail's ribbon when an update concerns its item (or names none). Events arrive
 * on a background thread, so the view is updated on its own (main) thread.
 */
public final class UpdateEventConsumer implements Consumer<UpdateEvent> {
    public final ThumbnailView view;
    public final ThumbnailModel model;

    public UpdateEventConsumer(ThumbnailView view, ThumbnailModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void accept(UpdateEvent event) {
        // A null value means the update is for every thumbnail. Identity is checked before equals.
        if (event.value == null || event.value == model.item || event.value.equals(model.item)) {
            // Posted, so the ribbon is changed on the view's own thread and not on the event
            // thread.
            view.post(() -> view.updateRibbon(model));
        }
    }
}

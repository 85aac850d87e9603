package transitions;

import app.collection.CollectionController;

/** Told when an article opened from a collection is closed again: the list is redrawn. */
public final class NavigationCallback implements Runnable {
    public final CollectionController controller;

    public NavigationCallback(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // No particular item is known here, so null is passed and the controller decides what to
        // redraw.
        controller.refreshItem(null);
    }
}

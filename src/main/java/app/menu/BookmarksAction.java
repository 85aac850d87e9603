/*
 * A shared stateless instance serves as a menu entry's four-argument action. invoke ignores the
 * service, pane mode and menu URL and passes the router straight to navigation.openBookmarks.
 */
package app.menu;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import app.core.AppServices;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action that opens the bookmarks.
 */
public final class BookmarksAction extends Lambda<Unit> implements Function4<Router, Service, Boolean, String, Unit> {
    public static final BookmarksAction instance = new BookmarksAction();

    public BookmarksAction() {
        super(4);
    }

    @Override
    public Unit invoke(Router router, Service service, Boolean isMultiPane, String menuUrl) {
        AppServices.get().navigation.openBookmarks(router);
        return Unit.INSTANCE;
    }
}

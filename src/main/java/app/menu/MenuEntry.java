package app.menu;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import app.navigation.Destinations;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * One main menu item: its view id, the destination it selects (null for items that are not tabs),
 * its title, its icons, and the action run with (router, service, isMultiPane, menuUrl).
 */
public final class MenuEntry {
    public final int id;
    public final Destinations.Destination destination;
    public final int title;
    public final MenuIcons icons;
    /**
     * Actions such as BlogAction and HelpAction open their configured page when menuUrl is empty.
     */
    public final Function4<Router, Service, Boolean, String, Unit> action;

    /**
     * Nothing is checked: null icons, a null action and a null destination are kept as given.
     */
    public MenuEntry(int id, Destinations.Destination destination, int title, MenuIcons icons,
            Function4<Router, Service, Boolean, String, Unit> action) {
        this.id = id;
        this.destination = destination;
        this.title = title;
        this.icons = icons;
        this.action = action;
    }
}

package app.ui;

/**
 * Marks a screen that a hub pushes on its child stack (catalogs, filtered lists); the hub pops
 * these when the user leaves it.
 */
public interface HubScreen {
}

package app.settings;

import app.core.AppComponent;

/** Holds the app's component for the settings and payment screens; set once at start by the application. */
public final class ComponentHolder {
    public static AppComponent component;

    private ComponentHolder() {
    }
}

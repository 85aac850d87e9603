package app.core;

/** The app's dependency component: built once at start (see AppComponentImpl). */
public abstract class AppComponent {
}

package app.navigation;

/**
 * The one navigation facade: each method opens what its name says on the router it is given.
 */
public class Navigation {
}

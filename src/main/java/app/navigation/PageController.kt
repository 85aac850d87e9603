/*
 * Lets the code refer to the Navigation type as PageController.
 */
package app.navigation

typealias PageController = Navigation

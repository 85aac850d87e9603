/*
 * Maps each main menu item kind to the lower-case string alias for its icon.
 */
package com.evsanor.pressreader.android.publications.model;

/**
 * Icon aliases of the main menu items; MainMenuBuilder keys its icons by getValue().
 */
public enum MenuIconAlias {
    HOME("home"),
    CATALOG("catalog"),
    PRINT_EDITION("print_edition"),
    LIBRARY("library"),
    MORE("more"),
    ACCOUNT("account"),
    SUBSCRIPTIONS("subscriptions"),
    WEBVIEW("webview"),
    SETTINGS("settings"),
    WEATHER1("weather1"),
    WEATHER2("weather2"),
    SEND_FEEDBACK("send_feedback"),
    CUSTOMER_SUPPORT("customer_support"),
    ABOUT("about");

    /**
     * Each alias is the constant's name in lower case, so PRINT_EDITION gives print_edition. A new
     * constant needs its own string here.
     */
    private final String value;

    MenuIconAlias(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

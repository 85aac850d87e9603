package com.evsanor.pressreader.android.publications.model;

/**
 * The kinds of main menu items; MainMenuBuilder keys its entries by name().
 */
public enum MenuItemType {
    /**
     * The entries are keyed by name(), so renaming a constant changes its key. Reordering does
     * not.
     */
    HOME,
    CATALOG,
    LIBRARY,
    MORE,
    ACCOUNT,
    SUBSCRIPTIONS,
    WEBVIEW,
    SETTINGS,
    SEND_FEEDBACK,
    CUSTOMER_SUPPORT,
    ABOUT,
    BOOKMARKS,
    HOTSPOT,
    BLOG,
    HELP,
    ORDER
}

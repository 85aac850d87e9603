package db;

import com.google.gson.JsonObject;

/** The client description (device, os, app, session) sent along with web API requests. */
public final class ClientInfoHolder {
    /**
     * Static and mutable, so every request shares them; each is null until assigned.
     */
    public static JsonObject device;
    public static JsonObject os;
    public static JsonObject app;
    public static JsonObject session;

    private ClientInfoHolder() {
    }
}

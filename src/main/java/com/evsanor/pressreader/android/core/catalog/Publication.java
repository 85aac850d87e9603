/*
 * Parses a catalog title from Gson JSON: its id, its name, an optional pair of logo image ids and
 * a singlePage flag. All strings go through one helper that turns missing or null values into
 * null. Catalog.add ignores publications whose id is null.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A title of the catalog: its id (cid), name, logo images and whether it is read page by page. */
public class Publication {
    public final String id;
    public final String name;
    public final Logo logo;
    public final boolean singlePage;

    public Publication(String id, String name, Logo logo, boolean singlePage) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.singlePage = singlePage;
    }

    public static Publication fromJson(JsonObject json) {
        Logo logo = null;
        JsonElement logoJson = json.get("logo");
        // A logo is built only when "logo" is a JSON object; otherwise logo stays null and callers
        // must check it.
        if (logoJson != null && logoJson.isJsonObject()) {
            JsonObject object = logoJson.getAsJsonObject();
            logo = new Logo(string(object, "colorImageId"), string(object, "whiteImageId"));
        }
        JsonElement single = json.get("singlePage");
        // singlePage is false when the key is missing or null. Only an explicit true makes it
        // true.
        return new Publication(string(json, "id"), string(json, "name"), logo, single != null && !single.isJsonNull() && single.getAsBoolean());
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * Holds two image ids, a colour one and a white one, either of which may be null.
     */
    public static class Logo {
        public final String colorImageId;
        public final String whiteImageId;

        public Logo(String colorImageId, String whiteImageId) {
            this.colorImageId = colorImageId;
            this.whiteImageId = whiteImageId;
        }
    }
}

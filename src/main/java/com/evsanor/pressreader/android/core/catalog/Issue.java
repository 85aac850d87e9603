package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** An issue on the web API: its id, its title's id (cid) and its date. */
public class Issue {
    public final String id;
    public final String cid;
    public final String date;

    public Issue(String id, String cid, String date) {
        this.id = id;
        this.cid = cid;
        this.date = date;
    }

    public static Issue fromJson(JsonObject json) {
        return new Issue(string(json, "id"), string(json, "cid"), string(json, "date"));
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        // A missing or JSON-null field becomes null. Other primitives are read as text, so the
        // number 5 gives "5".
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}

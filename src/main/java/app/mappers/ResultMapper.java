/*
 * map returns a failed PurchaseResult with no total or error for null or non-object input.
 * Otherwise it fills the four fields in constructor order. The helpers treat an absent key and a
 * JSON null alike.
 */
package app.mappers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.billing.PurchaseResult;

/**
 * Reads a purchase answer: {"success": bool, "total": "...", "error": "...", "creditCardExpired": bool}.
 * A missing field reads as false or null.
 */
public class ResultMapper {
    public PurchaseResult map(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return new PurchaseResult(false, null, null, false);
        }
        JsonObject object = json.getAsJsonObject();
        return new PurchaseResult(
                bool(object, "success"),
                string(object, "total"),
                string(object, "error"),
                bool(object, "creditCardExpired"));
    }

    private static boolean bool(JsonObject object, String name) {
        // Gson's getAsBoolean parses a string value, so "true" reads as true and any other text as
        // false.
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}

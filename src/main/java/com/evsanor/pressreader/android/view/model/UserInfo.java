/*
 * A user profile read from a JSON object. fromJson copies four string fields and two boolean
 * flags. Missing fields leave null or false, and input that is not an object gives an empty
 * profile. getFullName joins the first and last names, dropping the empty parts.
 */
package com.evsanor.pressreader.android.view.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The signed-in user's profile as the server keeps it. */
public class UserInfo {
    public String firstName;
    public String lastName;
    public String nickname;
    public String email;
    public boolean newsDigest;
    public boolean offersAndPromotions;

    public static UserInfo fromJson(JsonElement json) {
        UserInfo info = new UserInfo();
        if (json != null && json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            info.firstName = string(o, "firstName");
            info.lastName = string(o, "lastName");
            info.nickname = string(o, "nickname");
            info.email = string(o, "email");
            // A missing flag counts as false.
            info.newsDigest = o.has("newsDigest") && o.get("newsDigest").getAsBoolean();
            info.offersAndPromotions = o.has("offersAndPromotions") && o.get("offersAndPromotions").getAsBoolean();
        }
        return info;
    }

    private static String string(JsonObject o, String name) {
        // Gives null both for a missing key and for an explicit JSON null.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /**
     * Example: "Ann" and null gives "Ann"; "" and "Lee" gives "Lee"; "Ann" and "Lee" gives "Ann
     * Lee"; null and null gives "".
     */
    public String getFullName() {
        if (TextUtils.isEmpty(firstName)) {
            return lastName == null ? "" : lastName;
        }
        return TextUtils.isEmpty(lastName) ? firstName : firstName + " " + lastName;
    }
}

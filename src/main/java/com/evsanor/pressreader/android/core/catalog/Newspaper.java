/*
 * Parses catalog entries from Gson JSON into a cid, a name and an issue date. listFromJson walks
 * an array and hands each element to fromJson, which reads the fields through a null-tolerant
 * helper. A missing, null or unparseable date leaves issueDate null.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One issue of a title in the catalog: the title's cid and name and the issue's date. */
public class Newspaper {
    /**
     * Matches the "issueDate" strings of the JSON, with four-digit year, then month, then day.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public String cid;
    public String name;
    public Date issueDate;

    public Newspaper() {
    }

    public Newspaper(String cid, String name, Date issueDate) {
        this.cid = cid;
        this.name = name;
        this.issueDate = issueDate;
    }

    public static Newspaper fromJson(JsonObject json) {
        Newspaper newspaper = new Newspaper();
        newspaper.cid = string(json, "cid");
        newspaper.name = string(json, "name");
        String date = string(json, "issueDate");
        if (date != null) {
            try {
                // A new formatter on each call, so threads never share SimpleDateFormat state.
                // Locale.US keeps parsing independent of the device's locale.
                newspaper.issueDate = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date);
            } catch (ParseException e) {
                newspaper.issueDate = null;
            }
        }
        return newspaper;
    }

    public static List<Newspaper> listFromJson(JsonElement json) {
        List<Newspaper> list = new ArrayList<>();
        // A null or non-array input gives an empty list, not an exception. Every element must be a
        // JSON object, or getAsJsonObject throws.
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(fromJson(element.getAsJsonObject()));
            }
        }
        return list;
    }

    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        // An absent key and an explicit JSON null both map to Java null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}

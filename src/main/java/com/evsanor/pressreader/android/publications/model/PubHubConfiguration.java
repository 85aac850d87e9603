/*
 * Parses a JSON array of section descriptors into Sections, each a Type plus a CidFilter. It also
 * caches the OEM home layout. parse builds a fresh configuration on every call.
 * Companion.getOem_home parses the resource string on its first successful call and returns that
 * same instance afterwards.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.sunstar.android.hc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.core.AppServices;

/**
 * The sections of a publications hub. The OEM home hub is read once from the pubhub_oem_home
 * setting, a JSON array of {"type": "All"|"Favorites", "cids": "all" | ["cid", ...]}.
 */
public class PubHubConfiguration {
    public static final Companion Companion = new Companion();

    private final List<Section> items;

    public PubHubConfiguration(List<Section> items) {
        this.items = items;
    }

    public List<Section> getItems() {
        return items;
    }

    public static PubHubConfiguration parse(String json) {
        List<Section> sections = new ArrayList<>();
        // A null or blank string yields a configuration with no sections rather than a parse
        // error.
        if (json != null && !json.trim().isEmpty()) {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject object = element.getAsJsonObject();
                // Type.valueOf is case-sensitive, so the type must read exactly All or Favorites;
                // any other value, or a missing type, throws.
                Type type = Type.valueOf(object.get("type").getAsString());
                JsonElement cids = object.get("cids");
                CidFilter filter;
                // A missing cids key, a JSON null or the string all each mean every title, so
                // {"type":"All"} gives CidFilter.All. Any other primitive fails at getAsJsonArray.
                if (cids == null || cids.isJsonNull() || (cids.isJsonPrimitive() && "all".equals(cids.getAsString()))) {
                    filter = new CidFilter.All();
                } else {
                    List<String> list = new ArrayList<>();
                    // Each cid is read as a string, so a number in the array becomes its text
                    // form.
                    for (JsonElement cid : cids.getAsJsonArray()) {
                        list.add(cid.getAsString());
                    }
                    filter = new CidFilter.Cids(list);
                }
                sections.add(new Section(type, filter));
            }
        }
        return new PubHubConfiguration(sections);
    }

    public static final class Companion {
        private PubHubConfiguration oemHome;

        private Companion() {
        }

        /**
         * synchronized so that concurrent first calls parse the setting only once. If parsing
         * throws, oemHome stays null and the next call tries again.
         */
        public synchronized PubHubConfiguration getOem_home() {
            if (oemHome == null) {
                oemHome = parse(AppServices.get().context.getString(R.string.pubhub_oem_home));
            }
            return oemHome;
        }
    }
}

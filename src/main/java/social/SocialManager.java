/*
 * Reads the available social providers and the account's linked accounts from the web API, and
 * unlinks an account. Both provider getters go through loadProviders and differ only in whether
 * unavailable providers are kept. Provider loading and unlinking return Singles subscribed on the
 * io scheduler, while getLinkedAccount returns its result directly on the calling thread.
 * parseLinkedAccounts is static, so any reply of that shape can be turned into a provider-keyed
 * map.
 */
package social;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * The social networks of the web API: which exist (GET social/Providers:
 * {"providers":[{"id","title","available"}]}) and which are linked to the account
 * (GET profile/ExternalSystems: {"accounts":[{"provider","userId","displayName"}]}).
 */
public class SocialManager {
    public Single<Collection<SocialProvider>> getAllProviders() {
        return loadProviders(false);
    }

    public Single<Collection<SocialProvider>> getAvailableProviders() {
        return loadProviders(true);
    }

    /**
     * A reply without a "providers" object member gives an empty collection. A missing title falls
     * back to the id, and a missing "available" counts as available, so {"id":"x"} becomes a
     * provider titled "x" that is kept even when availableOnly is true.
     */
    Single<Collection<SocialProvider>> loadProviders(boolean availableOnly) {
        return new ApiRequest(ServerConfig.getDefault(), "social/Providers").get()
                .map(json -> {
                    Collection<SocialProvider> providers = new ArrayList<>();
                    if (json != null && json.isJsonObject() && json.getAsJsonObject().has("providers")) {
                        for (JsonElement item : json.getAsJsonObject().getAsJsonArray("providers")) {
                            JsonObject o = item.getAsJsonObject();
                            SocialProvider provider = new SocialProvider(o.get("id").getAsString(),
                                    o.has("title") ? o.get("title").getAsString() : o.get("id").getAsString(),
                                    !o.has("available") || o.get("available").getAsBoolean());
                            if (!availableOnly || provider.available) {
                                providers.add(provider);
                            }
                        }
                    }
                    return providers;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Entries are keyed by provider, so a later entry with the same provider replaces an earlier
     * one. Every entry must carry "provider". A userId or displayName that is absent or JSON null
     * becomes null.
     */
    public static Map<String, LinkedAccount> parseLinkedAccounts(JsonElement json) {
        Map<String, LinkedAccount> accounts = new HashMap<>();
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("accounts")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("accounts")) {
                JsonObject o = item.getAsJsonObject();
                String provider = o.get("provider").getAsString();
                accounts.put(provider, new LinkedAccount(provider,
                        o.has("userId") && !o.get("userId").isJsonNull() ? o.get("userId").getAsString() : null,
                        o.has("displayName") && !o.get("displayName").isJsonNull() ? o.get("displayName").getAsString() : null));
            }
        }
        return accounts;
    }

    /**
     * The result is null when no account is linked. With several accounts, the one returned
     * depends on HashMap iteration order, not on the reply's order.
     */
    public LinkedAccount getLinkedAccount(Service service) throws Exception {
        ApiRequest request = new ApiRequest(ServerConfig.getDefault(), "profile/ExternalSystems");
        // Without a service, the request is sent with no serviceId or token.
        if (service != null) {
            request.param("serviceId", service.getId()).param("token", service.token);
        }
        Map<String, LinkedAccount> accounts = parseLinkedAccounts(request.execute("GET"));
        return accounts.isEmpty() ? null : accounts.values().iterator().next();
    }

    /**
     * The Single emits the raw JSON reply of the POST; the service must be non-null because its id
     * and token are read at once.
     */
    public Single<JsonElement> unlink(Service service, SocialProvider provider, String userId) {
        return new ApiRequest(ServerConfig.getDefault(), "profile/UnlinkExternalSystem")
                .param("serviceId", service.getId())
                .param("token", service.token)
                .param("provider", provider.getId())
                .param("userId", userId)
                .post()
                .subscribeOn(Schedulers.io());
    }
}

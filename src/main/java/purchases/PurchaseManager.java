/*
 * Fetches the account's payment options through a request run in the calling thread and returns
 * them keyed by option id. Network and parse failures propagate as exceptions to the caller.
 */
package purchases;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.ServerConfig;

/** The payment options of an account (GET payment/PurchaseOptions: {"options":[{"id","name"}]}). */
public class PurchaseManager {
    public SparseArray<PurchaseOption> getPurchaseOptions(Service service) throws Exception {
        ApiRequest request = new ApiRequest(ServerConfig.getDefault(), "payment/PurchaseOptions");
        // Without a service, the request is sent without serviceId and token.
        if (service != null) {
            request.param("serviceId", service.getId()).param("token", service.token);
        }
        JsonElement json = request.execute("GET");
        SparseArray<PurchaseOption> options = new SparseArray<>();
        // A reply without an "options" array gives an empty SparseArray.
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("options")) {
            for (JsonElement item : json.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject o = item.getAsJsonObject();
                // An entry without "id" makes get return null and the call throw. Duplicate ids
                // keep the later entry, because SparseArray.put replaces. A missing "name" is
                // stored as null.
                int id = o.get("id").getAsInt();
                options.put(id, new PurchaseOption(id, o.has("name") ? o.get("name").getAsString() : null));
            }
        }
        return options;
    }
}

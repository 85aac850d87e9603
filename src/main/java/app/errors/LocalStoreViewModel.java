package app.errors;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import if_.BaseViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * Whether the local store is open for a service, from GET catalog/localstore (service); the reply
 * is {"enabled": true|false}. An open store sets localStoreEnabled; a closed one, or a failed
 * request, asks for the home tab instead.
 */
public class LocalStoreViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> localStoreEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> homeRequested = new MutableLiveData<>();

    public void load(Service service) {
        // Asks the default server. The service goes only as the service parameter.
        subscriptions.add(new ApiRequest(ServerConfig.getDefault(), "catalog/localstore")
                .param("service", service.getId())
                .get()
                .map(LocalStoreViewModel::isEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> {
                    error.printStackTrace();
                    onLoaded(false);
                }));
    }

    private void onLoaded(boolean enabled) {
        localStoreEnabled.setValue(enabled);
        // homeRequested is only ever set to true. An open store leaves it as it was.
        if (!enabled) {
            homeRequested.setValue(true);
        }
    }

    /**
     * False unless the reply is an object with an enabled field, so {} or an array gives false. A
     * JSON null value makes getAsBoolean throw, which takes the error path and also counts as
     * closed.
     */
    static boolean isEnabled(JsonElement json) {
        return json.isJsonObject() && json.getAsJsonObject().has("enabled")
                && json.getAsJsonObject().get("enabled").getAsBoolean();
    }
}

package app.social;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.bus.EventBus;
import app.core.AppServices;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * Follows or unfollows a feed (POST social/Follow with id and action "follow"/"unfollow"; answer
 * {"followed": bool}). The outcome is posted on the bus as a FollowEvent.
 */
public class FollowRequest {
    public final EventBus bus;
    public final String id;
    public final String action;

    FollowRequest(EventBus bus, String id, String action) {
        this.bus = bus;
        this.id = id;
        this.action = action;
    }

    public static FollowRequest create(EventBus bus, String id, String action) {
        return new FollowRequest(bus, id, action);
    }

    public void send() {
        Service service = AppServices.get().getServiceManager().getCurrentService();
        ApiRequest request = new ApiRequest(ServerConfig.getDefault(), "social/Follow")
                .param("id", id)
                .param("action", action);
        if (service != null) {
            request.param("serviceId", service.getId()).param("token", service.token);
        }
        request.post()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    boolean followed = json != null && json.isJsonObject() && json.getAsJsonObject().has("followed")
                            ? json.getAsJsonObject().get("followed").getAsBoolean()
                            : "follow".equals(action);
                    bus.post(new FollowEvent(id, followed, null));
                }, error -> bus.post(new FollowEvent(id, !"follow".equals(action), error)));
    }
}

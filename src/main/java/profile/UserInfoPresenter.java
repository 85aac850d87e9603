/*
 * Fetches the service's profile and caches it, pushing it to the view only while the view is
 * attached and a profile exists. load starts a request unless a cached profile exists and force is
 * false; attach and detach only flip a flag. deliver is the one place the view receives the
 * profile, so a reply that arrives while detached is shown on the next attach. Each new request
 * disposes the one still pending, so only the latest reply is applied.
 */
package profile;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;
import userinfo.UserInfoView;

/**
 * Loads the service's user profile (GET profile/UserInfo) for a view. The loaded profile is kept;
 * it reaches the view only while the view is attached, and again on the next attach, and is posted
 * on the event bus.
 */
public class UserInfoPresenter {
    public final Service service;
    public final UserInfoView view;
    private UserInfo userInfo;
    private boolean attached;
    private Disposable loading;

    public UserInfoPresenter(Service service, UserInfoView view) {
        this.service = service;
        this.view = view;
    }

    /**
     * With a cached profile and force false, no request is made and the cached profile is only
     * redelivered, which does nothing while detached.
     */
    public void load(boolean force) {
        if (userInfo != null && !force) {
            deliver();
            return;
        }
        // Disposing the earlier request keeps an older, slower reply from overwriting the result
        // of this one.
        if (loading != null) {
            loading.dispose();
        }
        if (attached) {
            view.showProgress();
        }
        loading = new ApiRequest(ServerConfig.getDefault(), "profile/UserInfo")
                .param("serviceId", service.getId())
                .param("token", service.token)
                .get()
                .map(UserInfo::fromJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The result and error handlers run on the Android main thread because of
                    // observeOn, the same thread that attach and detach are expected on.
                    loading = null;
                    userInfo = info;
                    deliver();
                    // The profile is posted on the bus even when no view is attached.
                    app.bus.EventBus.instance.post(info);
                }, error -> {
                    // On failure the cached profile stays as it was and the view gets no call.
                    loading = null;
                    error.printStackTrace();
                });
    }

    private void deliver() {
        if (attached && userInfo != null) {
            view.showUserInfo(userInfo);
        }
    }

    /**
     * Attaching replays the cached profile, so a view attached after the reply still shows it.
     */
    public void attach() {
        attached = true;
        deliver();
    }

    public void detach() {
        attached = false;
    }
}

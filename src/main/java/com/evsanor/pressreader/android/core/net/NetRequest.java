package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

import app.sources.RequestSource;
import server.ServerConfig;

/**
 * A web API request made for a service: the service id, and its token while it is authorized, go
 * along as parameters.
 */
public class NetRequest {
    public final Service service;
    public final String path;

    public NetRequest(Service service, String path) {
        this.service = service;
        this.path = path;
    }

    /**
     * Builds a fresh request on each call. The token is read from the service at that moment, so a
     * later token change shows up in later requests.
     */
    public ApiRequest apiRequest() {
        return new ApiRequest(ServerConfig.getDefault(), path)
                .param("serviceId", service.getId())
                .param("token", service.token);
    }

    public RequestSource request() {
        return new RequestSource(apiRequest());
    }
}

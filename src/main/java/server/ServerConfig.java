package server;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;

/** Where the app's web API is: the default base URL comes from the server_base_url setting. */
public final class ServerConfig {
    public final String baseUrl;

    public ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The setting is read again on every call; AppServices must already hold a context.
     */
    public static ServerConfig getDefault() {
        return new ServerConfig(AppServices.get().context.getString(R.string.server_base_url));
    }
}

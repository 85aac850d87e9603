package app;

import android.content.Context;
import android.net.Uri;

import com.evsanor.sunstar.android.hc.R;

import java.io.IOException;
import java.nio.file.Path;

import server.StubServer;

/** Starts the stub web API server, with fresh data, at the address server_base_url names. */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start(Context context) throws IOException {
        Uri base = Uri.parse(context.getString(R.string.server_base_url));
        return new StubServer(base.getPort(), base.getPath(), Path.of("stubs/data/api.json"));
    }
}

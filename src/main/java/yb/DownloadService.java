package yb;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.List;

/** The app's download service: a client's message 1 registers its messenger, message 2 drops it. */
public class DownloadService extends Service {
    public final List<Messenger> clients = new ArrayList<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            clients.add(message.replyTo);
        } else if (message.what == 2) {
            clients.remove(message.replyTo);
        }
        return true;
    }));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}

/*
 * Locates a service's offline content under the app's private files directory and tells whether
 * anything is stored there.
 */
package app.offline;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

import java.io.File;

/** Content kept on the device for reading offline, one folder per service. */
public class OfflineManager {
    private final Context context;

    public OfflineManager(Context context) {
        this.context = context;
    }

    public File getOfflineDir(Service service) {
        // For example, a service with id 42 maps to <filesDir>/offline/42.
        return new File(new File(context.getFilesDir(), "offline"), String.valueOf(service.getId()));
    }

    public boolean isOfflineAvailable(Service service) {
        // File.list returns null when the folder does not exist, so a missing folder and an empty
        // one both count as unavailable.
        String[] files = getOfflineDir(service).list();
        return files != null && files.length > 0;
    }
}

package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Whether Google Play services are on the device; 0 (SUCCESS) when they are. */
public class PlayServicesAvailability {
    public static final PlayServicesAvailability instance = new PlayServicesAvailability();
    /**
     * The minimum is the version this client library was built against.
     */
    public static final int minVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    /**
     * Returns ConnectionResult.SUCCESS (0) when services of at least minVersion are present,
     * otherwise an error code.
     */
    public int check(Context context, int minVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}

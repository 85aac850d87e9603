/*
 * refreshLocation picks the newest of the stored last fixes that the enabled providers hold and
 * caches it. It falls back to the cached value whenever it cannot read a newer one.
 * requestLocation first asks for the permission when needed. The parked request reruns it once the
 * permission is granted. Otherwise it refreshes and passes the result to the callback. Only stored
 * fixes are read; no live updates are requested.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The device's location, used to find access nearby (hotspots). It is read from the last known
 * fixes of the device's providers once the fine-location permission is granted.
 */
public class LocationService {
    public interface Callback {
        void onLocation(Location location);
    }

    private final Context context;
    /**
     * The last fix found. It is null until refreshLocation finds one, and is kept when later reads
     * find nothing.
     */
    private Location location;

    public LocationService(Context context) {
        this.context = context;
    }

    public Location refreshLocation() {
        // Without fine-location permission, the cached value is returned unchanged, and it may be
        // null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return location;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return location;
        }
        Location newest = null;
        try {
            // getProviders(true) lists only enabled providers. The latest fix time wins: fixes at
            // 100 and 250 give the one at 250, and a tie keeps the one seen first.
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException e) {
            // getLastKnownLocation throws SecurityException when permission is missing at the
            // moment of the read; the cache is returned as is then.
            return location;
        }
        if (newest != null) {
            location = newest;
        }
        return location;
    }

    public void requestLocation(Activity activity, int requestCode, Callback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (activity != null) {
                // When granted, the lambda calls requestLocation again, which now passes the
                // permission check. It returns kotlin Unit because the request's callback is a
                // Kotlin function type. With a null activity nothing is asked and the callback is
                // never called.
                rf.Permissions.pending = new rf.Permissions.Request(Manifest.permission.ACCESS_FINE_LOCATION, granted -> {
                    if (granted) {
                        requestLocation(activity, requestCode, callback);
                    }
                    return kotlin.Unit.INSTANCE;
                });
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            }
            return;
        }
        Location result = refreshLocation();
        if (callback != null) {
            callback.onLocation(result);
        }
    }
}

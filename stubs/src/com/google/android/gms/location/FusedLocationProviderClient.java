// Stand-in for FusedLocationProviderClient (com.google.android.gms:play-services-location), whose fused provider
// lives in Google Play services, which doesn't run under Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The device's last position from Android's LocationManager: the newest last-known location of the GPS, network
 * and fused providers. Under Robolectric a run sets it with shadowOf(locationManager).simulateLocation(location).
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A task completed with the newest last-known location, or null when no provider has one; it fails with the
     * SecurityException when location permission is missing. As on a device, listeners added without an executor
     * are called on the main thread.
     */
    public Task<Location> getLastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                Location last;
                try {
                    last = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException unknownProvider) {
                    continue;
                }
                if (last != null && (newest == null || last.getTime() > newest.getTime())) newest = last;
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }
}

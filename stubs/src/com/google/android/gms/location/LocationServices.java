// Stand-in for LocationServices (com.google.android.gms:play-services-location), whose fused provider lives in
// Google Play services, which doesn't run under Robolectric.
package com.google.android.gms.location;

import android.content.Context;

/** Hands out the fused location client, which here reads Android's LocationManager. */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

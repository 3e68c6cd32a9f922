// Stand-in for Cap (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

/** How a polyline ends; this base cap ends it flat at its last point. */
public class Cap {
    protected Cap() {
    }
}

// Stand-in for RoundCap (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

/** A polyline end rounded by a half circle of the line's width. */
public final class RoundCap extends Cap {
    public RoundCap() {
    }
}

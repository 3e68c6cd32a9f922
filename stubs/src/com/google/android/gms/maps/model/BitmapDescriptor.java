// Stand-in for BitmapDescriptor (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

/** A marker icon: here the plain pin of one colour. */
public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    /** The pin's colour (ARGB). */
    public int getColor() {
        return color;
    }
}

// Stand-in for MarkerOptions (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

/** What a marker shows: its position, info-window title and snippet, and icon. */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

// Stand-in for Marker (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/** A marker on a map: keeps the options it was added with; at most one marker of a map shows its info window. */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View view;
    boolean infoWindowShown;

    /** Made by GoogleMap.addMarker: owner is the map's marker list, view the map view to redraw. */
    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** The icon set in the options, or null for the default red pin. */
    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    /** Shows this marker's info window (title and snippet) and hides any other marker's. */
    public void showInfoWindow() {
        for (Marker marker : owner) marker.infoWindowShown = false;
        infoWindowShown = owner.contains(this);
        view.invalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        view.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Takes the marker off its map. */
    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
        view.invalidate();
    }
}

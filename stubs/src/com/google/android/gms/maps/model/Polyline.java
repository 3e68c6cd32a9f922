// Stand-in for Polyline (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a map: keeps its options (points, colour, width, caps, clickable) and a tag. */
public final class Polyline {
    private final PolylineOptions options;
    private final View view;
    private Object tag;

    /** Made by GoogleMap.addPolyline: view is the map view to redraw. */
    public Polyline(PolylineOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public void setColor(int color) {
        options.color = color;
        view.invalidate();
    }

    public float getWidth() {
        return options.width;
    }

    public void setWidth(float width) {
        options.width = width;
        view.invalidate();
    }

    public Cap getStartCap() {
        return options.startCap;
    }

    public void setStartCap(Cap cap) {
        options.startCap = cap;
        view.invalidate();
    }

    public Cap getEndCap() {
        return options.endCap;
    }

    public void setEndCap(Cap cap) {
        options.endCap = cap;
        view.invalidate();
    }

    public boolean isClickable() {
        return options.clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

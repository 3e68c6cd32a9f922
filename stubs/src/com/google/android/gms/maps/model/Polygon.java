// Stand-in for Polygon (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A polygon on a map: keeps its options (points, colours, width, clickable) and a tag. */
public final class Polygon {
    private final PolygonOptions options;
    private final View view;
    private Object tag;

    /** Made by GoogleMap.addPolygon: view is the map view to redraw. */
    public Polygon(PolygonOptions options, View view) {
        this.options = options;
        this.view = view;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setFillColor(int color) {
        options.fillColor = color;
        view.invalidate();
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
        view.invalidate();
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
        view.invalidate();
    }

    public boolean isClickable() {
        return options.clickable;
    }

    public void setClickable(boolean clickable) {
        options.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

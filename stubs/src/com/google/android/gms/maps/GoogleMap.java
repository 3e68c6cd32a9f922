// Stand-in for GoogleMap (com.google.android.gms:play-services-maps), whose map needs Google Play services, which
// doesn't run under Robolectric.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView: keeps the markers, polygons, polylines, camera and map type the code gives it and draws
 * them plainly on a flat background (no tiles), projected around the camera target. A tap on the view goes to the
 * info window, marker, polyline or polygon under it, else to the map-click listener with the tapped point.
 * getMarkers/getPolygons/getPolylines let a test read what is on the map.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the click is handled; false lets the map show the marker's info window and centre on it. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnPolygonClickListener polygonClickListener;
    private OnPolylineClickListener polylineClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** As on a device, turning the my-location layer on needs a location permission, else SecurityException. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only the flag is kept. Unlike the library's my-location layer, no location dot or
        // my-location button is drawn.
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, view);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Takes every marker, polygon and polyline off the map. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
        polygons.clear();
        polylines.clear();
        view.invalidate();
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        // Zoom is clamped to a fixed range of 2 to 21 here, whereas the library's limits depend on
        // the map type and the place shown.
        camera = new CameraPosition(update.target, Math.max(2f, Math.min(21f, update.zoom)));
        view.invalidate();
    }

    /** No animation here: the camera is where it ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    // --- drawing and touch, called by MapView ---

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        // Only the normal type gets the light background. Every other type, including those the
        // library shows as satellite, terrain or no tiles at all, gets the same dark fill, and no
        // tiles are ever drawn.
        canvas.drawColor(mapType == MAP_TYPE_NORMAL ? Color.rgb(0xEA, 0xE6, 0xDC) : Color.rgb(0x3B, 0x5B, 0x3B));
        for (Polygon polygon : polygons) {
            Path path = path(projection, polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            stroke(polygon.getStrokeColor(), polygon.getStrokeWidth(), false);
            canvas.drawPath(path, paint);
        }
        for (Polyline polyline : polylines) {
            // One cap setting serves both ends, so a round cap at either end rounds both, where
            // the library caps the start and end separately.
            stroke(polyline.getColor(), polyline.getWidth(), polyline.getStartCap() instanceof RoundCap || polyline.getEndCap() instanceof RoundCap);
            canvas.drawPath(path(projection, polyline.getPoints(), false), paint);
        }
        paint.setStrokeCap(Paint.Cap.BUTT);
        float radius = 10 * density();
        for (Marker marker : markers) {
            if (marker.getPosition() == null) continue;
            PointF tip = projection.toScreen(marker.getPosition());
            float headY = tip.y - 2.4f * radius;
            Path pin = new Path();
            pin.moveTo(tip.x, tip.y);
            pin.lineTo(tip.x - 0.8f * radius, headY + 0.6f * radius);
            pin.lineTo(tip.x + 0.8f * radius, headY + 0.6f * radius);
            pin.close();
            pin.addCircle(tip.x, headY, radius, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(marker.getIcon() == null ? Color.RED : marker.getIcon().getColor());
            canvas.drawPath(pin, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(tip.x, headY, 0.35f * radius, paint);
        }
        for (Marker marker : markers) {
            RectF box = infoWindow(projection, marker);
            if (box == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(box, 4 * density(), 4 * density(), paint);
            paint.setColor(Color.BLACK);
            float y = box.top + 8 * density() - paint.ascent();
            for (String line : infoLines(marker)) {
                canvas.drawText(line, box.left + 8 * density(), y, paint);
                y += paint.getFontSpacing();
            }
        }
    }

    private void stroke(int color, float width, boolean round) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    private static Path path(Projection projection, List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = projection.toScreen(points.get(i));
            if (i == 0) path.moveTo(point.x, point.y);
            else path.lineTo(point.x, point.y);
        }
        if (closed && !points.isEmpty()) path.close();
        return path;
    }

    private static List<String> infoLines(Marker marker) {
        List<String> lines = new ArrayList<>();
        if (marker.getTitle() != null) lines.add(marker.getTitle());
        if (marker.getSnippet() != null) lines.add(marker.getSnippet());
        return lines;
    }

    /** Where the marker's info window stands (above its pin), or null when it shows none. */
    private RectF infoWindow(Projection projection, Marker marker) {
        List<String> lines = infoLines(marker);
        if (!marker.isInfoWindowShown() || lines.isEmpty() || marker.getPosition() == null) return null;
        paint.setTextSize(14 * density());
        float width = 0;
        for (String line : lines) width = Math.max(width, paint.measureText(line));
        float padding = 8 * density();
        width += 2 * padding;
        float height = lines.size() * paint.getFontSpacing() + 2 * padding;
        PointF tip = projection.toScreen(marker.getPosition());
        float bottom = tip.y - 3.6f * 10 * density();
        return new RectF(tip.x - width / 2, bottom - height, tip.x + width / 2, bottom);
    }

    /** Pans the camera so that the map moves by (dx, dy) pixels. */
    void pan(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) return;
        camera = new CameraPosition(getProjection().fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), camera.zoom);
        view.invalidate();
    }

    /** A tap at (x, y) in the view: info window, then marker, polyline, polygon, else the map itself. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (Marker marker : markers) {
            RectF box = infoWindow(projection, marker);
            if (box != null && box.contains(x, y)) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
                return;
            }
        }
        float radius = 10 * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) continue;
            PointF tip = projection.toScreen(marker.getPosition());
            if (Math.abs(x - tip.x) <= radius && y <= tip.y && y >= tip.y - 3.4f * radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    // The camera jumps to the marker at once and keeps its zoom, where the library
                    // animates to it.
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                }
                return;
            }
        }
        for (Marker marker : markers) if (marker.isInfoWindowShown()) marker.hideInfoWindow();
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && near(projection, polyline.getPoints(), x, y, polyline.getWidth() / 2 + 8 * density())) {
                if (polylineClickListener != null) polylineClickListener.onPolylineClick(polyline);
                return;
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (polygon.isClickable() && inside(projection, polygon.getPoints(), x, y)) {
                if (polygonClickListener != null) polygonClickListener.onPolygonClick(polygon);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreen(x, y));
    }

    private static boolean inside(Projection projection, List<LatLng> points, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            PointF a = projection.toScreen(points.get(i));
            PointF b = projection.toScreen(points.get(j));
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside;
        }
        return inside;
    }

    private static boolean near(Projection projection, List<LatLng> points, float x, float y, float distance) {
        for (int i = 0; i + 1 < points.size(); i++) {
            PointF a = projection.toScreen(points.get(i));
            PointF b = projection.toScreen(points.get(i + 1));
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            float lengthSquared = dx * dx + dy * dy;
            float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
            if (Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy)) <= distance) return true;
        }
        return false;
    }
}

// Stand-in for Projection (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Web Mercator between points and the map view's pixels: the world is 256 dp wide at zoom 0 and doubles with each
 * zoom level; the camera target sits at the centre of the view.
 */
public final class Projection {
    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        this.centreX = worldX(camera.target);
        this.centreY = worldY(camera.target);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        PointF point = toScreen(location);
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    PointF toScreen(LatLng location) {
        return new PointF((float) (worldX(location) - centreX + width / 2.0), (float) (worldY(location) - centreY + height / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double worldX = x - width / 2.0 + centreX;
        double worldY = y - height / 2.0 + centreY;
        double longitude = worldX / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double worldX(LatLng location) {
        return (location.longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(LatLng location) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(location.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}

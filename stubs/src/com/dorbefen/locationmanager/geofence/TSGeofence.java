// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.geofence;

import org.json.JSONException;
import org.json.JSONObject;

public class TSGeofence {
    public static class Exception extends java.lang.Exception {
        public Exception(String message) { super(message); }
    }

    private final String identifier;
    private final float radius;
    private final double latitude;
    private final double longitude;
    private final boolean notifyOnEntry;
    private final boolean notifyOnExit;
    private final boolean notifyOnDwell;
    private final int loiteringDelay;
    private final JSONObject extras;

    private TSGeofence(Builder b) {
        identifier = b.identifier;
        radius = b.radius;
        latitude = b.latitude;
        longitude = b.longitude;
        notifyOnEntry = b.notifyOnEntry;
        notifyOnExit = b.notifyOnExit;
        notifyOnDwell = b.notifyOnDwell;
        loiteringDelay = b.loiteringDelay;
        extras = b.extras;
    }

    public String getIdentifier() { return identifier; }
    public float getRadius() { return radius; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public boolean getNotifyOnEntry() { return notifyOnEntry; }
    public boolean getNotifyOnExit() { return notifyOnExit; }
    public boolean getNotifyOnDwell() { return notifyOnDwell; }
    public int getLoiteringDelay() { return loiteringDelay; }
    public JSONObject getExtras() { return extras; }

    public static class Builder {
        private String identifier;
        private float radius;
        private double latitude;
        private double longitude;
        private boolean notifyOnEntry;
        private boolean notifyOnExit;
        private boolean notifyOnDwell;
        private int loiteringDelay;
        private JSONObject extras;
        private String extrasError;

        public Builder setIdentifier(String identifier) { this.identifier = identifier; return this; }
        public Builder setRadius(float radius) { this.radius = radius; return this; }
        public Builder setLatitude(double latitude) { this.latitude = latitude; return this; }
        public Builder setLongitude(double longitude) { this.longitude = longitude; return this; }
        public Builder setNotifyOnEntry(boolean value) { this.notifyOnEntry = value; return this; }
        public Builder setNotifyOnExit(boolean value) { this.notifyOnExit = value; return this; }
        public Builder setNotifyOnDwell(boolean value) { this.notifyOnDwell = value; return this; }
        public Builder setLoiteringDelay(int delay) { this.loiteringDelay = delay; return this; }

        public Builder setExtras(String json) {
            extras = null;
            extrasError = null;
            if (json != null) {
                try {
                    extras = new JSONObject(json);
                } catch (JSONException e) {
                    extrasError = e.getMessage();
                }
            }
            return this;
        }

        public TSGeofence build() throws TSGeofence.Exception {
            if (identifier == null || identifier.isEmpty()) throw new TSGeofence.Exception("Geofence identifier is required");
            if (radius <= 0) throw new TSGeofence.Exception("Geofence radius must be positive: " + identifier);
            if (extrasError != null) throw new TSGeofence.Exception("Invalid geofence extras: " + extrasError);
            return new TSGeofence(this);
        }
    }
}

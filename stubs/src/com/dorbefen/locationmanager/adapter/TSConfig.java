// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbefen.locationmanager.logger.TSLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds the settings the app sets; kept in SharedPreferences as one JSON object. */
public class TSConfig {
    private static final String PREFS = "TSLocationManager";
    private static final String KEY = "config";
    private static TSConfig instance;

    private final Context context;
    private final SharedPreferences prefs;
    private JSONObject values;

    private TSConfig(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            values = new JSONObject(prefs.getString(KEY, "{}"));
        } catch (JSONException e) {
            values = new JSONObject();
        }
    }

    /** One per application (a host that starts a new application gets a new one). */
    public static synchronized TSConfig getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new TSConfig(context);
        return instance;
    }

    private synchronized void save(JSONObject changes) {
        try {
            Iterator<String> keys = changes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, changes.get(key));
            }
        } catch (JSONException e) {
            TSLog.logger.a(TSLog.error(e.getMessage()));
        }
        prefs.edit().putString(KEY, values.toString()).apply();
    }

    private void set(String key, Object value) {
        JSONObject change = new JSONObject();
        try {
            change.put(key, value);
        } catch (JSONException e) {
            TSLog.logger.a(TSLog.error(e.getMessage()));
        }
        save(change);
    }

    public Builder updateWithBuilder() {
        return new Builder();
    }

    public void setPluginForEvent(int pluginId, String event) {
        set("plugin:" + event, pluginId);
    }

    public int getPluginForEvent(String event) {
        return values.optInt("plugin:" + event, 0);
    }

    public void setEnabled(boolean enabled) { set("enabled", enabled); }
    public Boolean getEnabled() { return values.optBoolean("enabled", false); }
    /** This stand-in only knows location tracking (no geofences-only mode). */
    public boolean isLocationTrackingMode() { return true; }

    public Boolean getDebug() { return values.optBoolean("debug", false); }
    public int getDesiredAccuracy() { return values.optInt("desiredAccuracy", 0); }
    public float getDistanceFilter() { return (float) values.optDouble("distanceFilter", 10); }
    public long getLocationUpdateInterval() { return values.optLong("locationUpdateInterval", 1000); }
    public long getFastestLocationUpdateInterval() { return values.optLong("fastestLocationUpdateInterval", 10000); }
    public Boolean getAllowIdenticalLocations() { return values.optBoolean("allowIdenticalLocations", false); }
    public String getUrl() { return values.optString("url", ""); }
    public String getMethod() { return values.optString("method", "POST"); }
    public JSONObject getParams() { return values.optJSONObject("params") != null ? values.optJSONObject("params") : new JSONObject(); }
    public String getHttpRootProperty() { return values.optString("httpRootProperty", "location"); }
    public Boolean getBatchSync() { return values.optBoolean("batchSync", false); }
    public int getMaxBatchSize() { return values.optInt("maxBatchSize", -1); }
    public Boolean getAutoSync() { return values.optBoolean("autoSync", true); }
    public int getAutoSyncThreshold() { return values.optInt("autoSyncThreshold", 0); }
    public int getMaxDaysToPersist() { return values.optInt("maxDaysToPersist", 1); }
    public int getMaxRecordsToPersist() { return values.optInt("maxRecordsToPersist", -1); }
    public String getLocationsOrderDirection() { return values.optString("locationsOrderDirection", "ASC"); }

    public class Builder {
        private final JSONObject changes = new JSONObject();

        private Builder put(String key, Object value) {
            try {
                changes.put(key, value);
            } catch (JSONException e) {
                TSLog.logger.a(TSLog.error(e.getMessage()));
            }
            return this;
        }

        public Builder setDebug(boolean v) { return put("debug", v); }
        public Builder setLogLevel(int v) { return put("logLevel", v); }
        public Builder setDesiredAccuracy(int v) { return put("desiredAccuracy", v); }
        public Builder setDistanceFilter(float v) { return put("distanceFilter", (double) v); }
        public Builder setLocationUpdateInterval(long v) { return put("locationUpdateInterval", v); }
        public Builder setFastestLocationUpdateInterval(long v) { return put("fastestLocationUpdateInterval", v); }
        public Builder setDeferTime(long v) { return put("deferTime", v); }
        public Builder setAllowIdenticalLocations(boolean v) { return put("allowIdenticalLocations", v); }
        public Builder setStationaryRadius(int v) { return put("stationaryRadius", v); }
        public Builder setDisableElasticity(boolean v) { return put("disableElasticity", v); }
        public Builder setStopAfterElapsedMinutes(int v) { return put("stopAfterElapsedMinutes", v); }
        public Builder setStopOnStationary(boolean v) { return put("stopOnStationary", v); }
        public Builder setUrl(String v) { return put("url", v); }
        public Builder setMethod(String v) { return put("method", v); }
        public Builder setParams(JSONObject v) { return put("params", v); }
        public Builder setHttpRootProperty(String v) { return put("httpRootProperty", v); }
        public Builder setBatchSync(boolean v) { return put("batchSync", v); }
        public Builder setMaxBatchSize(int v) { return put("maxBatchSize", v); }
        public Builder setAutoSync(boolean v) { return put("autoSync", v); }
        public Builder setAutoSyncThreshold(int v) { return put("autoSyncThreshold", v); }
        public Builder setMaxDaysToPersist(int v) { return put("maxDaysToPersist", v); }
        public Builder setMaxRecordsToPersist(int v) { return put("maxRecordsToPersist", v); }
        public Builder setLocationsOrderDirection(String v) { return put("locationsOrderDirection", v); }
        public Builder setStopOnTerminate(boolean v) { return put("stopOnTerminate", v); }
        public Builder setStartOnBoot(boolean v) { return put("startOnBoot", v); }
        public Builder setHeartbeatInterval(int v) { return put("heartbeatInterval", v); }
        public Builder setForegroundService(boolean v) { return put("foregroundService", v); }
        public Builder setNotificationTitle(String v) { return put("notificationTitle", v); }
        public Builder setNotificationText(String v) { return put("notificationText", v); }
        public Builder setNotificationSmallIcon(String v) { return put("notificationSmallIcon", v); }

        public void commit() {
            save(changes);
        }
    }
}

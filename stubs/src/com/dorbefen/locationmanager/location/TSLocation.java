// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.location;

import android.location.Location;

import com.dorbefen.locationmanager.adapter.TSConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TSLocation {
    private final Location location;
    private final String uuid = UUID.randomUUID().toString();
    private final String timestamp;

    public TSLocation(Location location) {
        this.location = location;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.timestamp = format.format(new Date(location.getTime()));
    }

    public Location getLocation() {
        return location;
    }

    public String getUUID() {
        return uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public JSONObject renderJson(TSConfig config) throws JSONException {
        JSONObject coords = new JSONObject();
        coords.put("latitude", location.getLatitude());
        coords.put("longitude", location.getLongitude());
        coords.put("accuracy", location.getAccuracy());
        coords.put("speed", location.getSpeed());
        coords.put("heading", location.getBearing());
        coords.put("altitude", location.getAltitude());
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("timestamp", timestamp);
        json.put("coords", coords);
        json.put("mock", location.isFromMockProvider());
        return json;
    }
}

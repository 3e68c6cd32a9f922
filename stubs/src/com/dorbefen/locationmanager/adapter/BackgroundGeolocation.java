// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.adapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSConnectivityChangeCallback;
import com.dorbefen.locationmanager.adapter.callback.TSHttpResponseCallback;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.adapter.callback.TSPowerSaveChangeCallback;
import com.dorbefen.locationmanager.data.LocationDAO;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.data.database.SqliteLocationDAO;
import com.dorbefen.locationmanager.http.HttpResponse;
import com.dorbefen.locationmanager.licensing.LicenseManager;
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.location.TSWatchPositionRequest;
import com.dorbefen.locationmanager.logger.TSLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Keeps the config and listeners; tracks through Android's LocationManager once the licence check allows it. */
public class BackgroundGeolocation {
    public static final int LOCATION_ERROR_UNAVAILABLE = 0;
    public static final int LOCATION_ERROR_DENIED = 1;

    private static BackgroundGeolocation instance;

    private final Context context;
    private final TSConfig config;
    private LocationDAO locationDAO;
    private final ExecutorService syncQueue = Executors.newSingleThreadExecutor();
    private final List<TSLocationCallback> locationListeners = new ArrayList<>();
    private final List<TSLocationCallback> motionChangeListeners = new ArrayList<>();
    private final List<TSHttpResponseCallback> httpListeners = new ArrayList<>();
    private final List<TSConnectivityChangeCallback> connectivityListeners = new ArrayList<>();
    private final List<TSPowerSaveChangeCallback> powerSaveListeners = new ArrayList<>();
    private LocationListener trackingListener;
    private LocationListener watchListener;
    /** Tracking has not yet handed on its first position, which is the motion change to moving. */
    private boolean stationary = true;

    private BackgroundGeolocation(Context context) {
        this.context = context.getApplicationContext();
        this.config = TSConfig.getInstance(this.context);
    }

    /**
     * Asks the tree's LicenseManager. Its own strings are hidden and stay undecoded in this build, so
     * loading it can fail: that counts as not licensed.
     */
    private boolean isLicensed() {
        try {
            LicenseManager.getInstance().registerPlugin(context, LicenseManager.PLUGIN_ID);
            return LicenseManager.getInstance().isLicensed(context);
        } catch (LinkageError e) {
            TSLog.logger.c(TSLog.error("LicenseManager unavailable"), e);
            return false;
        }
    }

    /** One per application (a host that starts a new application gets a new one). */
    public static synchronized BackgroundGeolocation getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new BackgroundGeolocation(context);
        return instance;
    }

    /**
     * The tree's SQLite store, opened on first use: its table and column names are hidden strings
     * that stay undecoded here, so opening it fails until they are given.
     */
    private synchronized LocationDAO dao() {
        if (locationDAO == null) locationDAO = new SqliteLocationDAO(context);
        return locationDAO;
    }

    public TSConfig getConfig() {
        return config;
    }

    public void onLocation(TSLocationCallback callback) { locationListeners.add(callback); }
    public void onMotionChange(TSLocationCallback callback) { motionChangeListeners.add(callback); }
    public void onHttp(TSHttpResponseCallback callback) { httpListeners.add(callback); }
    public void onConnectivityChange(TSConnectivityChangeCallback callback) { connectivityListeners.add(callback); }
    public void onPowerSaveChange(TSPowerSaveChangeCallback callback) { powerSaveListeners.add(callback); }

    public void removeListeners() {
        locationListeners.clear();
        motionChangeListeners.clear();
        httpListeners.clear();
        connectivityListeners.clear();
        powerSaveListeners.clear();
    }

    public void ready(TSCallback callback) {
        if (config.getEnabled()) {
            start(callback);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    public void start() {
        start(null);
    }

    /** Tracking starts only when the SDK's LicenseManager says the app is licensed. */
    public synchronized void start(TSCallback callback) {
        if (!isLicensed()) {
            TSLog.logger.a(TSLog.error("Not licensed: tracking not started"));
            config.setEnabled(false);
            if (callback != null) callback.onFailure("LICENSE_VALIDATION_FAILURE");
            return;
        }
        if (trackingListener == null) {
            LocationListener listener = new LocationListener() {
                @Override public void onLocationChanged(Location location) { handleLocation(location); }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
                @Override public void onProviderEnabled(String provider) { }
                @Override public void onProviderDisabled(String provider) { }
            };
            try {
                requestUpdates(config.getLocationUpdateInterval(), config.getDistanceFilter(), listener);
            } catch (SecurityException | IllegalArgumentException e) {
                TSLog.logger.c(TSLog.error("requestLocationUpdates failed"), e);
                if (callback != null) callback.onFailure(e.getMessage());
                return;
            }
            trackingListener = listener;
            stationary = true;
        }
        config.setEnabled(true);
        TSLog.logger.f(TSLog.ok("Tracking started"));
        if (callback != null) callback.onSuccess();
    }

    public void stop() {
        stop(null);
    }

    public synchronized void stop(TSCallback callback) {
        if (trackingListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(trackingListener);
            trackingListener = null;
        }
        config.setEnabled(false);
        TSLog.logger.f(TSLog.ok("Tracking stopped"));
        if (callback != null) callback.onSuccess();
    }

    /**
     * Hands a position every interval to the request's callback until stopWatchPosition. Like tracking, only when the
     * SDK's LicenseManager says the app is licensed; else the callback gets LOCATION_ERROR_DENIED.
     */
    public synchronized void watchPosition(TSWatchPositionRequest request) {
        final TSLocationCallback callback = request.getCallback();
        if (!isLicensed()) {
            TSLog.logger.a(TSLog.error("Not licensed: position not watched"));
            if (callback != null) callback.onError(LOCATION_ERROR_DENIED);
            return;
        }
        if (watchListener != null) stopWatching();
        LocationListener listener = new LocationListener() {
            @Override public void onLocationChanged(Location location) { if (callback != null) callback.onLocation(new TSLocation(location)); }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        try {
            requestUpdates(request.getInterval(), 0, listener);
        } catch (SecurityException | IllegalArgumentException e) {
            TSLog.logger.c(TSLog.error("watchPosition failed"), e);
            if (callback != null) callback.onError(LOCATION_ERROR_DENIED);
            return;
        }
        watchListener = listener;
    }

    public synchronized void stopWatchPosition(TSCallback callback) {
        stopWatching();
        if (callback != null) callback.onSuccess();
    }

    private void stopWatching() {
        if (watchListener == null) return;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(watchListener);
        watchListener = null;
    }

    private void requestUpdates(long interval, float distanceFilter, LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, distanceFilter, listener, Looper.getMainLooper());
    }

    /** Hands the newest last-known location of the device to the request's callback. */
    public void getCurrentPosition(TSCurrentPositionRequest request) {
        TSLocationCallback callback = request.getCallback();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
        } catch (SecurityException e) {
            TSLog.logger.c(TSLog.error("getCurrentPosition: permission denied"), e);
            if (callback != null) callback.onError(LOCATION_ERROR_DENIED);
            return;
        }
        if (best == null) {
            if (callback != null) callback.onError(LOCATION_ERROR_UNAVAILABLE);
            return;
        }
        TSLocation location = new TSLocation(best);
        if (request.getPersist()) dao().persist(location);
        if (callback != null) callback.onLocation(location);
    }

    private void handleLocation(Location location) {
        TSLocation tsLocation = new TSLocation(location);
        if (stationary) {
            stationary = false;
            for (TSLocationCallback listener : new ArrayList<>(motionChangeListeners)) listener.onLocation(tsLocation);
        }
        for (TSLocationCallback listener : new ArrayList<>(locationListeners)) listener.onLocation(tsLocation);
        // Database and network work runs off the main thread, one job at a time.
        syncQueue.execute(() -> {
            dao().persist(tsLocation);
            if (config.getAutoSync() && !config.getUrl().isEmpty()
                    && dao().count() >= Math.max(1, config.getAutoSyncThreshold())) {
                sync();
            }
        });
    }

    /** Posts the stored locations to the config's url (in batches when batchSync is on) and deletes the sent ones. */
    private void sync() {
        dao().prune(config.getMaxDaysToPersist() * 24);
        while (true) {
            List<LocationModel> records = dao().allWithLocking(config.getBatchSync() ? config.getMaxBatchSize() : 1);
            if (records.isEmpty()) return;
            HttpResponse response;
            try {
                JSONObject body = new JSONObject();
                JSONObject params = config.getParams();
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.put(key, params.get(key));
                }
                if (config.getBatchSync()) {
                    JSONArray list = new JSONArray();
                    for (LocationModel record : records) list.put(record.getJson());
                    body.put(config.getHttpRootProperty(), list);
                } else {
                    body.put(config.getHttpRootProperty(), records.get(0).getJson());
                }
                response = post(body);
            } catch (Exception e) {
                TSLog.logger.c(TSLog.error("sync failed"), e);
                response = new HttpResponse(0, e.getMessage());
            }
            for (TSHttpResponseCallback listener : new ArrayList<>(httpListeners)) listener.onHttpResponse(response);
            if (!response.isSuccess()) {
                dao().unlock(records);
                return;
            }
            dao().destroyAll(records);
        }
    }

    private HttpResponse post(JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
        try {
            connection.setRequestMethod(config.getMethod());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                in.close();
            }
            return new HttpResponse(status, text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}

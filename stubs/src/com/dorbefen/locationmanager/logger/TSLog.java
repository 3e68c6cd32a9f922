// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.logger;

import android.util.Log;

public class TSLog {
    public static final String TAG = "TSLocationManager";
    public static final Logger logger = new Logger();

    /** a/error = error, c = error with throwable, e = warning, f = info, d = debug. */
    public static class Logger {
        public void a(String msg) { Log.e(TAG, msg); }
        public void c(String msg, Throwable t) { Log.e(TAG, msg, t); }
        public void d(String msg) { Log.d(TAG, msg); }
        public void e(String msg) { Log.w(TAG, msg); }
        public void f(String msg) { Log.i(TAG, msg); }
        public void error(String msg) { Log.e(TAG, msg); }
    }

    public static String error(String msg) { return "[ERROR] " + msg; }
    public static String warn(String msg) { return "[WARN] " + msg; }
    public static String ok(String msg) { return "[OK] " + msg; }
    public static String info(String msg) { return "[INFO] " + msg; }
}

/*
 * Decides whether the plugin is licensed for the running app and keeps a positive answer.
 * registerPlugin stores the plugin id in TSConfig under a decoded event name and checks at once.
 * isLicensed reads that id back and, for PLUGIN_ID, compares a digest of the plugin key and
 * package name with a manifest meta-data value. If that fails, it accepts the app when a flag read
 * from ApplicationInfo by reflection is set. Every literal passes through FallbackStringDecoder
 * and then StringDecoder.
 */
package com.dorbefen.locationmanager.licensing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorbefen.locationmanager.adapter.TSConfig;
import com.dorbefen.locationmanager.logger.TSLog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;


public class LicenseManager {
    public static final int PLUGIN_ID           = 1;

    /**
     * Created lazily by getInstance; createInstance is synchronized and checks again, so
     * concurrent first calls end up sharing one instance.
     */
    private static LicenseManager instance = null;

    private static final String metaDataKey     = StringDecoder.decode(FallbackStringDecoder.decode(""));
    private static final String pluginEventName = StringDecoder.decode(FallbackStringDecoder.decode(""));
    private static final String flagFieldName   = StringDecoder.decode(FallbackStringDecoder.decode(""));

    /**
     * Once true it stays true and isLicensed skips every check; while it is false, each call
     * repeats them.
     */
    private Boolean licensed = false;
    /**
     * Null until the first reflection lookup, then the cached answer, false included.
     */
    private Boolean isDebuggable = null;

    public static LicenseManager getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private void logError(String key, String appId) {
        // The message is key, a decoded separator and the second argument. In the missing
        // meta-data case that argument is a composed string rather than the package name.
        String msg = new StringBuilder().append(key)
                .append(StringDecoder.decode(FallbackStringDecoder.decode("")))
                .append(appId)
                .toString();

        TSLog.logger.e(TSLog.error(msg));
    }

    /**
     * Hashes the meta-data key together with the package name and compares the hex digest
     * with the value stored under that key in the manifest meta-data.
     */
    private boolean verifySignature(Context context, String pluginKey) {
        String appId = context.getPackageName();
        // The expected value is stored in meta-data under the plugin key itself. A missing
        // package, bundle or entry gives null and fails before any hashing.
        String appSignature = readMetaData(context, pluginKey);

        if (appSignature == null) {
            logError(StringDecoder.decode(FallbackStringDecoder.decode("")) + pluginKey, StringDecoder.decode(FallbackStringDecoder.decode("")) + pluginKey + StringDecoder.decode(FallbackStringDecoder.decode("")));
            return false;
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(FallbackStringDecoder.decode("")));
        } catch (Exception e) {
            logError(StringDecoder.decode(FallbackStringDecoder.decode("")) + pluginKey, appId);
            return false;
        }

        try {
            // The digest input is the plugin key and package name joined with decoded text and
            // encoded with a decoded charset name, so changing any part changes the expected
            // meta-data value.
            byte[] messageDigest = digest.digest((pluginKey + StringDecoder.decode(FallbackStringDecoder.decode("")) + appId + StringDecoder.decode(FallbackStringDecoder.decode("")) + StringDecoder.decode(FallbackStringDecoder.decode(""))).getBytes(StringDecoder.decode(FallbackStringDecoder.decode(""))));
            // Signum 1 keeps the number non-negative. The width placed in the format is twice the
            // byte count, for example 64 for a 32-byte digest.
            BigInteger number = new BigInteger(1, messageDigest);

            String format = StringDecoder.decode(FallbackStringDecoder.decode("")) + (messageDigest.length * 2) + StringDecoder.decode(FallbackStringDecoder.decode(""));
            String hex = String.format(format, number);

            // Compared ignoring case, so the stored value may differ in letter case.
            if (hex.equalsIgnoreCase(appSignature)) {
                return true;
            }
        } catch (Exception e) {
            // A failure while encoding, hashing or formatting is logged and then falls through to
            // the same rejection as a mismatch.
            TSLog.logger.a(TSLog.error(StringDecoder.decode(FallbackStringDecoder.decode(""))));
        }

        logError(StringDecoder.decode(FallbackStringDecoder.decode("")) + pluginKey, appId);
        return false;
    }

    private synchronized static LicenseManager createInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    private String readMetaData(Context context, String key) {
        ApplicationInfo ai;
        try {
            // GET_META_DATA is needed, or the platform leaves ai.metaData unfilled.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Bundle bundle = ai.metaData;
        if (bundle == null) {
            return null;
        }
        String value = bundle.getString(key);
        if (value == null) {
            return null;
        }
        return value;
    }

    // Reads the debuggable flag of the application through reflection and caches the result.
    private boolean isDebuggable(Context context) {
        // The mask comes from an int field of ApplicationInfo found by a decoded name and is
        // tested against the app's flags. A failed lookup leaves false, which is cached like any
        // other result.
        Boolean debuggable = false;
        if (isDebuggable != null) {
            return isDebuggable;
        }
        String appId = context.getPackageName();
        try {
            try {
                Field mField = ApplicationInfo.class.getDeclaredField(StringDecoder.decode(FallbackStringDecoder.decode("")));
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(appId, 0);
                int fieldValue = mField.getInt(mField);
                debuggable = (ai.flags & fieldValue) != 0;
            } catch (NoSuchFieldException | IllegalAccessException e) {
                TSLog.logger.a(TSLog.error(e.getMessage()));
            }
        } catch (PackageManager.NameNotFoundException e) {}
        isDebuggable = debuggable;
        return debuggable;
    }

    public void registerPlugin(Context context, int pluginId) {
        switch (pluginId) {
            case PLUGIN_ID:
                // Only PLUGIN_ID is stored, and any other id is ignored. The immediate isLicensed
                // call runs the check so that a positive result is cached.
                TSConfig.getInstance(context).setPluginForEvent(pluginId, StringDecoder.decode(FallbackStringDecoder.decode("")));
                isLicensed(context);
                break;
        }
    }

    public boolean isLicensed(Context context) {
        if (licensed == false) {
            int pluginId = TSConfig.getInstance(context).getPluginForEvent(StringDecoder.decode(FallbackStringDecoder.decode("")));
            // A plugin id of zero or below skips verification, leaving only the flag fallback.
            if (pluginId > 0) {
                String pluginKey = null;
                switch (pluginId) {
                    case PLUGIN_ID:
                        pluginKey = StringDecoder.decode(FallbackStringDecoder.decode(""));
                        break;
                }
                if (pluginKey != null) {
                    licensed = verifySignature(context, pluginKey);
                }
            }
            // When verification fails, the ApplicationInfo flag decides, and a true result is kept
            // in licensed for later calls.
            if (!licensed && isDebuggable(context)) {
                licensed = true;
            }
        }
        return licensed;
    }
}

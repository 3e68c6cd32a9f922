// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.adapter.callback;

public interface TSPowerSaveChangeCallback {
    void onPowerSaveChange(Boolean isPowerSaveMode);
}

// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.event;

public class ConnectivityChangeEvent {
    private final boolean connected;

    public ConnectivityChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean hasConnection() {
        return connected;
    }
}

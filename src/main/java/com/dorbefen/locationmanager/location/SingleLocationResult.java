/*
 * Holds a status code and an Android Location together; both are set in the constructor and
 * afterward only read back through the two getters.
 */
package com.dorbefen.locationmanager.location;

import android.location.Location;

public class SingleLocationResult {
    private int status;
    private Location location;

    public SingleLocationResult(int status, Location location) {
        this.status = status;
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public Location getLocation() {
        return location;
    }
}

/*
 * Builds a single location request with type 3, whose tracking flag is read from the stored config
 * when the builder is created.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.TSConfig;

public class TSProviderChangeRequest extends SingleLocationRequest {

    public static class Builder extends SingleLocationRequest.Builder<Builder> {
        public Builder(Context context) {
            super(context);
            TSConfig config = TSConfig.getInstance(context.getApplicationContext());
            // Tracking is on only when the config is both enabled and in location tracking mode.
            trackingEnabled = config.getEnabled() && config.isLocationTrackingMode();
        }
        @Override
        public TSProviderChangeRequest build() {
            return new TSProviderChangeRequest(this);
        }
    }

    public TSProviderChangeRequest(Builder builder) {
        super(builder);
        // Assigned after super, so it replaces any value the superclass constructor set.
        requestType = 3;
    }
}

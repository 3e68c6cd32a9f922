// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.location;

import android.content.Context;

/** A stream of positions every interval milliseconds to the request's callback, until stopWatchPosition. */
public class TSWatchPositionRequest extends SingleLocationRequest {
    private final long interval;

    public static class Builder extends SingleLocationRequest.Builder<Builder> {
        private long interval = 1000;

        public Builder(Context context) {
            super(context);
            persist = false;
        }

        public Builder setInterval(long interval) { this.interval = interval; return this; }

        @Override
        public TSWatchPositionRequest build() {
            return new TSWatchPositionRequest(this);
        }
    }

    public TSWatchPositionRequest(Builder builder) {
        super(builder);
        requestType = 3;
        interval = builder.interval;
    }

    public long getInterval() { return interval; }
}

// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.location;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;

public class SingleLocationRequest {
    protected int requestType;
    protected final Context context;
    protected final long maximumAge;
    protected final int timeout;
    protected final int samples;
    protected final boolean persist;
    protected final boolean trackingEnabled;
    protected final TSLocationCallback callback;

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        protected long maximumAge = 0;
        protected int timeout = 30;
        protected int samples = 3;
        protected boolean persist = true;
        protected boolean trackingEnabled = false;
        protected TSLocationCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public T setMaximumAge(long maximumAge) { this.maximumAge = maximumAge; return (T) this; }
        public T setTimeout(int timeout) { this.timeout = timeout; return (T) this; }
        public T setSamples(int samples) { this.samples = samples; return (T) this; }
        public T setPersist(boolean persist) { this.persist = persist; return (T) this; }
        public T setCallback(TSLocationCallback callback) { this.callback = callback; return (T) this; }

        public SingleLocationRequest build() {
            return new SingleLocationRequest(this);
        }
    }

    public SingleLocationRequest(Builder<?> builder) {
        requestType = 1;
        context = builder.context;
        maximumAge = builder.maximumAge;
        timeout = builder.timeout;
        samples = builder.samples;
        persist = builder.persist;
        trackingEnabled = builder.trackingEnabled;
        callback = builder.callback;
    }

    public int getRequestType() { return requestType; }
    public long getMaximumAge() { return maximumAge; }
    public int getTimeout() { return timeout; }
    public int getSamples() { return samples; }
    public boolean getPersist() { return persist; }
    public TSLocationCallback getCallback() { return callback; }
}

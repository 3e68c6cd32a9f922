// Stand-in for the missing core of the com.dorbefen background-geolocation SDK (only the members the app and the tree call).
package com.dorbefen.locationmanager.location;

import android.content.Context;

public class TSCurrentPositionRequest extends SingleLocationRequest {

    public static class Builder extends SingleLocationRequest.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }
        @Override
        public TSCurrentPositionRequest build() {
            return new TSCurrentPositionRequest(this);
        }
    }

    public TSCurrentPositionRequest(Builder builder) {
        super(builder);
        requestType = 2;
    }
}

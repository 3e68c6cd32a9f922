// Stand-in for MapsInitializer (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing to set up: the stand-in map needs no services, key or renderer. */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}

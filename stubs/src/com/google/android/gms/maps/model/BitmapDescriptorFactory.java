// Stand-in for BitmapDescriptorFactory (com.google.android.gms:play-services-maps), whose map needs Google Play services, which doesn't run
// under Robolectric.
package com.google.android.gms.maps.model;

import android.graphics.Color;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The default pin in the colour of the given hue (0 to 360 degrees, 0 red, 120 green, 210 azure). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[] {((hue % 360f) + 360f) % 360f, 1f, 1f}));
    }
}

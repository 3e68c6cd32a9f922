/*
 * Handles three buttons on a TripFragment. which 0 calls setTransportMode(true) and which 1 calls
 * setTransportMode(false). which 2 requests the location permission unless isMaintenance reports a
 * maintenance for "29" among the fragment's maintenances.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.ext.ApiService;
import app.trip.TripFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ToggleClickListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((TripFragment) this.target).setTransportMode(true);
                return;
            case 1:
                ((TripFragment) this.target).setTransportMode(false);
                return;
            case 2:
                FragmentActivity activity = ((TripFragment) this.target).requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Only ask for the location permission when no maintenance blocks this feature
                if (!app.ext.AppExtensionsKt.isMaintenance(activity, ((TripFragment) this.target).maintenances, "29")) {
                    ((TripFragment) this.target).requestLocationPermission();
                }
                return;
            default:
                // Any which outside 0 to 2 throws NullPointerException on click.
                throw null;
        }
    }
}

/*
 * Turns a branch-list result into either an error dialog or map setup on the detail activity; a
 * null result does nothing, and a non-null result with no error message is expected to carry data.
 */
package app.clocking2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import com.google.android.gms.maps.MapView

/**
 * Keeps the branches from the server response and then loads the map, or shows the error.
 */
class BranchesObserver(private val activity: ClockingRequestDetailActivity) :
        Observer<Resource<List<Branch>>?> {
  override fun onChanged(response: Resource<List<Branch>>?) {
    response?.let {
      if (it.errorMessage != null) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.request_error)
            .setMessage(it.errorMessage!!)
            .setPositiveButton(R.string.close, null)
            .show()
      } else {
        // Stored before the map is requested because MapReadyCallback draws its polygons from
        // activity.branches once the map is ready.
        activity.branches = ArrayList(it.data!!)
        activity.findViewById<MapView>(R.id.mapView)
            .getMapAsync(MapReadyCallback(activity))
      }
    }
  }
}

/*
 * Receives the result of a location request for a trip fragment and hides the loading overlay
 * first in every case. An error, a null location or a mock-provider fix each ends in an alert and
 * goes no further. A usable fix is copied into a new Location stored on the fragment. Then
 * connectSocket runs while tripClientDetail is still null, and requestDistanceMatrix runs
 * otherwise.
 */
package app.trip

import android.location.Location
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import co.evnero.bossemployee.R
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

class TrackingLocationCallback(private val fragment: TripFragment) : TSLocationCallback {
    override fun onError(error: Int?) {
        val loadingRl = fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        val activity = fragment.requireActivity()
        val alertDialog = AlertDialog.Builder(activity).setTitle(
            R.string.request_error)
        alertDialog.setMessage(R.string.failed_to_retrieve_location)
        alertDialog.setPositiveButton(R.string.close, null).show()
    }
    override fun onLocation(location: TSLocation?) {
        val loadingRl = fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        if (location == null) {
            val activity = fragment.requireActivity()
            val alertDialog = AlertDialog.Builder(activity).setTitle(
                R.string.request_error)
            alertDialog.setMessage(R.string.failed_to_retrieve_location)
            alertDialog.setPositiveButton(R.string.close, null).show()
            return
        }

        val loc = location.location
        // Mock-provider fixes are rejected before anything is stored, so the fragment's
        // currentLocation keeps its previous value.
        if (loc.isFromMockProvider) {
            val ctx = fragment.requireActivity()
            val builder = AlertDialog.Builder(ctx)
            builder.setTitle(ctx.getString(R.string.access_denied))
            builder.setMessage(ctx.getString(R.string.fake_location_detected))
            builder.setCancelable(true)
            builder.setPositiveButton(R.string.close, null).show()
            return
        }

        val currentLoc = Location("")
        // The instance is assigned before its coordinates are set; the fragment holds that same
        // object, so the two lines below fill it in.
        fragment.currentLocation = currentLoc
        currentLoc.latitude = location.location.latitude
        currentLoc.longitude = location.location.longitude

        if (fragment.tripClientDetail == null) fragment.connectSocket()
        else fragment.requestDistanceMatrix()
    }

}

/*
 * Watches a Resource holding a list of trips and either shows an error dialog or fills the
 * TripHistoryMapActivity's detail screen from the first trip in the list. On success it first
 * stores the trip in the activity's tripDetails and styles the status label and finish panel by
 * status. It then fills the shared start, transport, remark, branch, distance and duration fields.
 * Last, it draws start and finish markers and the recorded route on the activity's googleMap, so
 * that map must already be set up when data arrives. Missing finish coordinates end the call
 * before any map drawing.
 */
package app.history.trip

import android.content.res.ColorStateList
import android.os.RemoteException
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.Resource
import app.ext.formatTimeOfDay
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.setVisible
import app.ext.setTextViewDrawableColor
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import java.util.Arrays
import java.util.Locale
import java.util.Objects

/**
 * Observer whose type parameter is not used for checking: every value is cast to a nullable
 * Resource of a trip list, so only that shape may be sent to it.
 */
class TripDetailsObserver<T>(val activity: TripHistoryMapActivity) : Observer<T> {

    /**
     * Works in two phases: the first decides between showing an error and drawing, and the second
     * reads the trip and writes views and the map.
     */
    override fun onChanged(value: T?) {
        // Only the cast to Resource is checked at run time; the element type is erased, so a list
        // of another type fails later, where a Trip is read.
        val resource = value as Resource<List<Trip>>?
        var success = false

        resource?.apply {
            // A resource whose data and error are both null changes nothing here: no dialog, no
            // views. A resource with an error but a null errorMessage still sets success, and the
            // data check below then skips the drawing when data is null.
            if (data != null || error != null) {
                if (errorMessage == null) {
                    success = true
                } else {
                    val message = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    // The dialog is built on the activity, so the activity must still be attached
                    // to a window when the error arrives.
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    // A null click listener on the positive button means the button only dismisses
                    // the dialog.
                    builder.setPositiveButton(R.string.close, null).create().show()
                }
            }
        }

        if (success) {
            // Only index 0 is read, so the list must hold at least one trip. A null first element
            // skips all view and map work.
            resource?.data?.let { list ->
                list[0]?.let { trip ->
                    activity.apply {
                        // Stored before any view is touched, because every step below reads the
                        // trip back through the activity's tripDetails.
                        this.tripDetails = trip

                        // The label uses the upper-cased name, but the when below compares the raw
                        // name with exact, case-sensitive strings.
                        val status = tripDetails.tripStatusName?.toUpperCase(Locale.getDefault())
                        findViewById<TextView>(R.id.statusTv).apply {
                            text = status
                        }
                        // Each branch sets the text colour and the drawable tint for its status.
                        // "Reject", "Cancel" and "Finish" also show the finish panel. For example,
                        // a name of "finish" in lower case falls to the else branch and turns
                        // gray, yet still gets the primary drawable from the lower-cased match
                        // below.
                        when (tripDetails.tripStatusName) {
                            "Reject" -> {
                                findViewById<TextView>(R.id.statusTv).setTextColor(ContextCompat.getColor(activity, R.color.colorRed))
                                val statusView = findViewById<TextView>(R.id.statusTv)
                                setTextViewDrawableColor(statusView, R.color.colorRed)
                                // Reject tints the panel's existing background. Cancel and Finish
                                // replace the background with a flat colour.
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    backgroundTintList = ColorStateList.valueOf(
                                        ContextCompat.getColor(activity, R.color.colorBackgroundRed))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    // Reject and Cancel show the company's remarks in the finish
                                    // panel, while Finish shows the trip's own finish remarks. A
                                    // blank or null remark shows "-".
                                    val text = tripDetails.companyRemarks
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.companyRemarks
                                }
                                // These three statuses require finishedOn to be non-null and at
                                // least 16 characters long. Characters 0 to 9 are taken as the
                                // date and characters 11 to 15 as the time, so a value shaped
                                // YYYY-MM-DDTHH:MM:SS gives YYYY-MM-DD and HH:MM.
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(ContextCompat.getColor(activity, R.color.colorRed))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = StringBuilder()
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        builder.append(date).append(", ")
                                        // With timeZone "+7", the result reads as the localized
                                        // "on" word, then "YYYY-MM-DD, HH:MM (GMT+7)". The text is
                                        // shown in the same red as the status.
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            "On Trip" -> {
                                // An ongoing trip only recolours the status. The finish panel's
                                // visibility is not changed here.
                                findViewById<TextView>(R.id.statusTv).setTextColor(ContextCompat.getColor(activity, R.color.colorGreen))
                                val statusView = findViewById<TextView>(R.id.statusTv)
                                setTextViewDrawableColor(statusView, R.color.colorGreen)
                            }
                            "Cancel" -> {
                                findViewById<TextView>(R.id.statusTv).setTextColor(ContextCompat.getColor(activity, R.color.colorGray))
                                val statusView = findViewById<TextView>(R.id.statusTv)
                                setTextViewDrawableColor(statusView, R.color.colorGray)
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    setBackgroundColor(ContextCompat.getColor(activity, R.color.colorBackgroundGray))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    val text = tripDetails.companyRemarks
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.companyRemarks
                                }
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(ContextCompat.getColor(activity, R.color.colorGray))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = StringBuilder()
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        builder.append(date).append(", ")
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            "Finish" -> {
                                findViewById<TextView>(R.id.statusTv).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                                val statusView = findViewById<TextView>(R.id.statusTv)
                                setTextViewDrawableColor(statusView, R.color.colorPrimary)
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryLight))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    val text = tripDetails.finishRemarks
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.finishRemarks
                                }
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = StringBuilder()
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        builder.append(date).append(", ")
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            else -> {
                                // Any unmatched status is shown in gray, and the finish panel is
                                // not touched.
                                findViewById<TextView>(R.id.statusTv).setTextColor(ContextCompat.getColor(activity, R.color.colorGray))
                                val statusView = findViewById<TextView>(R.id.statusTv)
                                setTextViewDrawableColor(statusView, R.color.colorGray)
                            }
                        }
                        // Sets only the left drawable, chosen from the lower-cased name, so case
                        // differences still pick the right dot. Cancel and unknown statuses share
                        // bg_round_small.
                        findViewById<TextView>(R.id.statusTv).setCompoundDrawablesWithIntrinsicBounds(
                            when (tripDetails.tripStatusName?.toLowerCase(Locale.getDefault())) {
                                "on trip" -> R.drawable.bg_round_small_green
                                "cancel" -> R.drawable.bg_round_small
                                "finish" -> R.drawable.bg_round_small_primary
                                "reject" -> R.drawable.bg_round_small_red
                                else -> R.drawable.bg_round_small
                            }, 0, 0, 0
                        )

                        // startedOn is required for every status and is sliced the same way as
                        // finishedOn, without the "on" prefix.
                        tripDetails.startedOn!!.apply {
                            val date = substring(0, 10)
                            val time = substring(11, 16)
                            findViewById<TextView>(R.id.dateTripTv).apply {
                                val builder = StringBuilder()
                                builder.append(date).append(", ")
                                text = builder.append(time).append(" (GMT")
                                    .append(tripDetails.timeZone).append(')')
                                    .toString()
                            }
                        }

                        findViewById<TextView>(R.id.vehicleTripTv).apply {
                            text = StringBuilder()
                                .append(activity.getString(R.string.travel_by)).append(' ')
                                .append(tripDetails.transportationType)
                                .toString()
                        }

                        // Start remarks use isNullOrBlank, so whitespace-only text shows "-".
                        findViewById<TextView>(R.id.remarkTripTv).apply {
                            val remarks = tripDetails.startRemarks
                            text = if (remarks.isNullOrBlank()) "-" else tripDetails.startRemarks
                        }

                        // Branch names use isNullOrEmpty, so a name made only of spaces is shown
                        // as is, not replaced by "-".
                        findViewById<TextView>(R.id.startBranchTripTv).apply {
                            val name = tripDetails.startBranchName
                            text = if (name.isNullOrEmpty()) "-" else tripDetails.startBranchName
                        }

                        findViewById<TextView>(R.id.finishBranchTripTv).apply {
                            val name = tripDetails.finishBranchName
                            text = if (name.isNullOrEmpty()) "-" else tripDetails.finishBranchName
                        }

                        findViewById<TextView>(R.id.travelDistanceTripTv).apply {
                            // A distance of "12.5" is shown as "12.5 KM". A null or blank distance
                            // shows "-".
                            text = tripDetails.distanceKM?.let { if (it.isBlank()) "-" else "$it KM" } ?: "-"
                        }

                        findViewById<TextView>(R.id.travelDurationTripTv).apply {
                            // The duration string is parsed with toLong before formatting, so
                            // "3600" becomes 3600L. A non-numeric value throws
                            // NumberFormatException.
                            text = tripDetails.durationSecond?.let {
                                if (it.isBlank()) "-"
                                else it.toLong().formatTimeOfDay()
                            } ?: "-"
                        }

                        // Start coordinates are required and parsed before the finish check, so a
                        // trip without them throws even when it would return below.
                        val startLatitude = tripDetails.startLatitude!!.toDouble()
                        val startLongitude = tripDetails.startLongitude!!.toDouble()

                        val finishLatitude = tripDetails.finishLatitude
                        // This return leaves onChanged itself, because apply and let are inline.
                        // The text fields stay filled, but the camera, markers and route are
                        // skipped.
                        if (finishLatitude.isNullOrEmpty()) return
                        val finishLatitudeValue = finishLatitude.toDouble()

                        val finishLongitude = tripDetails.finishLongitude
                        if (finishLongitude.isNullOrEmpty()) return
                        val finishLongitudeValue = finishLongitude.toDouble()

                        // Centres the map on the start point at zoom level 15. The finish point is
                        // not used to fit the view.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(startLatitude, startLongitude), 15f))

                        val startMarker = MarkerOptions()
                        startMarker.position(LatLng(startLatitude, startLongitude))
                        startMarker.title(resources.getString(R.string.start_trip))
                        startMarker.snippet(tripDetails.startRemarks)
                        // A hue of 120f equals BitmapDescriptorFactory.HUE_GREEN and 210f equals
                        // HUE_AZURE, which tells the start and finish markers apart.
                        startMarker.icon(BitmapDescriptorFactory.defaultMarker(120f))
                        // The map is not cleared in this method, so each successful emission adds
                        // another pair of markers and, when there are points, another polyline.
                        googleMap.addMarker(startMarker)

                        val finishMarker = MarkerOptions()
                        finishMarker.position(LatLng(finishLatitudeValue, finishLongitudeValue))
                        finishMarker.title(resources.getString(R.string.finish_trip))
                        finishMarker.snippet(tripDetails.finishRemarks)
                        finishMarker.icon(BitmapDescriptorFactory.defaultMarker(210f))
                        googleMap.addMarker(finishMarker)

                        // Every detail point must have non-null numeric lat and lng. The array
                        // keeps the order of the details list, which sets the order in which the
                        // route is drawn.
                        val latLng = Array(tripDetails.details.size) {
                            LatLng(tripDetails.details[it].lat!!.toDouble(), tripDetails.details[it].lng!!.toDouble())
                        }

                        // With no detail points, only the two markers are drawn and no click
                        // listener is set.
                        if (latLng.isNotEmpty()) {
                            val polylineOptions = PolylineOptions()
                            // Clickable must be true, or polyline taps never reach the listener
                            // set below.
                            polylineOptions.clickable(true)
                            polylineOptions.addAll(Arrays.asList(*latLng))

                            // Each map call wraps a RemoteException in the unchecked
                            // RuntimeRemoteException, so any failure in the map service propagates
                            // out of onChanged.
                            val polyline = try {
                                googleMap.addPolyline(polylineOptions)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }
                            // If addPolyline returns null, this throws a NullPointerException with
                            // the given message before any property is set.
                            Objects.requireNonNull(polyline, "null reference")

                            try {
                                // Width is in screen pixels.
                                polyline.width = 4f
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val color = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
                            try {
                                polyline.color = color
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val startCap = RoundCap()
                            Objects.requireNonNull(startCap, "startCap must not be null")
                            try {
                                // Round caps on both ends soften the first and last points of the
                                // route.
                                polyline.startCap = startCap
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val endCap = RoundCap()
                            Objects.requireNonNull(endCap, "endCap must not be null")
                            try {
                                polyline.endCap = endCap
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            try {
                                // The tag is kept on the polyline object and can be read back with
                                // getTag by whatever handles the click.
                                polyline.tag = "Real"
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val listener = PolylineClickListener(activity)
                            try {
                                // The map holds one polyline click listener at a time, so each
                                // call replaces the previous listener with a new one built on the
                                // activity.
                                googleMap.setOnPolylineClickListener(listener)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }
                        }
                    }
                }
            }
        }
    }
}

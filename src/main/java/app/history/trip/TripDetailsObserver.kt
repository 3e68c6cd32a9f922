package app.history.trip

import android.content.res.ColorStateList
import android.os.RemoteException
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.Resource
import app.ext.formatTimeOfDay
import app.ext.common.getColor
import app.ext.setVisible
import app.ext.common.tintDrawables
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import d2.q.o
import java.util.Arrays
import java.util.Locale
import java.util.Objects

class TripDetailsObserver<T>(val activity: TripHistoryMapActivity) : o<T> {

    override fun a(value: T?) {
        // The cast is unchecked. A value that is not a Resource of a Trip list fails only when its
        // fields are read, and a null value does nothing.
        val resource = value as Resource<List<Trip>>?
        var success = false

        resource?.apply {
            // If both data and error are null, neither the details nor the error dialog is shown.
            if (data != null || error != null) {
                // The details are rendered only when errorMessage is null. Any non-null message,
                // even with data present, shows the dialog instead.
                if (errorMessage == null) {
                    success = true
                } else {
                    val message = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    val builder = d2.b.c.i.a(activity)
                    builder.h(R.string.request_error)
                    builder.a.g = message
                    g2.c.a.a.a.m0(builder, R.string.close, null)
                }
            }
        }

        if (success) {
            // Only the first trip is shown. An empty list throws IndexOutOfBoundsException here.
            resource?.data?.let { list ->
                list[0]?.let { trip ->
                    activity.apply {
                        this.tripDetails = trip

                        // The label is upper-cased for display only. The branches below compare
                        // the original casing exactly, so "reject" or "REJECT" falls through to
                        // the grey default.
                        val status = tripDetails.tripStatusName?.toUpperCase(Locale.getDefault())
                        findViewById<TextView>(R.id.statusTv).apply {
                            text = status
                        }
                        when (tripDetails.tripStatusName) {
                            "Reject" -> {
                                val statusView = g2.c.a.a.a.g(activity, R.color.colorRed,
                                    findViewById<TextView>(R.id.statusTv), R.id.statusTv) as TextView
                                statusView.tintDrawables(R.color.colorRed)
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    // A tint keeps the layout's existing background drawable,
                                    // while the Cancel and Finish branches replace it with a flat
                                    // colour.
                                    backgroundTintList = ColorStateList.valueOf(
                                        d2.i.c.a.b(activity, R.color.colorBackgroundRed))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    val text = tripDetails.companyRemarks
                                    // Null or blank remarks show as "-".
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.companyRemarks
                                }
                                // Rejected, cancelled and finished trips require finishedOn. The
                                // first 10 characters are used as the date and characters 11 to 15
                                // as the time, so "yyyy-MM-ddTHH:mm…" yields "HH:mm". A string
                                // shorter than 16 characters throws.
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(d2.i.c.a.b(activity, R.color.colorRed))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = g2.c.a.a.a.V(this, "dateTimeFinishTripTv")
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        g2.c.a.a.a.v0(date, date, builder, ", ")
                                        // The line ends with the time and zone, for example "…,
                                        // HH:mm (GMT+7)" when timeZone is "+7".
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            "On Trip" -> {
                                val statusView = g2.c.a.a.a.g(activity, R.color.colorGreen,
                                    findViewById<TextView>(R.id.statusTv), R.id.statusTv) as TextView
                                statusView.tintDrawables(R.color.colorGreen)
                            }
                            "Cancel" -> {
                                val statusView = g2.c.a.a.a.g(activity, R.color.colorGray,
                                    findViewById<TextView>(R.id.statusTv), R.id.statusTv) as TextView
                                statusView.tintDrawables(R.color.colorGray)
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    setBackgroundColor(d2.i.c.a.b(activity, R.color.colorBackgroundGray))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    val text = tripDetails.companyRemarks
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.companyRemarks
                                }
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(d2.i.c.a.b(activity, R.color.colorGray))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = g2.c.a.a.a.V(this, "dateTimeFinishTripTv")
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        g2.c.a.a.a.v0(date, date, builder, ", ")
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            "Finish" -> {
                                val statusView = g2.c.a.a.a.g(activity, R.color.colorPrimary,
                                    findViewById<TextView>(R.id.statusTv), R.id.statusTv) as TextView
                                statusView.tintDrawables(R.color.colorPrimary)
                                findViewById<LinearLayout>(R.id.finishTripLayoutLl).apply {
                                    setVisible()
                                    setBackgroundColor(d2.i.c.a.b(activity, R.color.colorPrimaryLight))
                                }
                                findViewById<TextView>(R.id.remarkFinishTripTv).apply {
                                    val text = tripDetails.finishRemarks
                                    this.text = if (text.isNullOrBlank()) "-" else tripDetails.finishRemarks
                                }
                                tripDetails.finishedOn!!.apply {
                                    val date = substring(0, 10)
                                    val time = substring(11, 16)
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv)
                                        .setTextColor(d2.i.c.a.b(activity, R.color.colorPrimary))
                                    findViewById<TextView>(R.id.dateTimeFinishTripTv).apply {
                                        val builder = g2.c.a.a.a.V(this, "dateTimeFinishTripTv")
                                        builder.append(activity.getString(R.string.on))
                                        builder.append(' ')
                                        g2.c.a.a.a.v0(date, date, builder, ", ")
                                        text = builder.append(time).append(" (GMT")
                                            .append(tripDetails.timeZone).append(')')
                                            .toString()
                                    }
                                }
                            }
                            else -> {
                                val statusView = g2.c.a.a.a.g(activity, R.color.colorGray,
                                    findViewById<TextView>(R.id.statusTv), R.id.statusTv) as TextView
                                statusView.tintDrawables(R.color.colorGray)
                            }
                        }
                        // Unlike the branches above, the dot is chosen case-insensitively.
                        // Cancelled and unrecognised statuses share the same drawable, and only
                        // the left slot is set.
                        findViewById<TextView>(R.id.statusTv).setCompoundDrawablesWithIntrinsicBounds(
                            when (tripDetails.tripStatusName?.toLowerCase(Locale.getDefault())) {
                                "on trip" -> R.drawable.bg_round_small_green
                                "cancel" -> R.drawable.bg_round_small
                                "finish" -> R.drawable.bg_round_small_primary
                                "reject" -> R.drawable.bg_round_small_red
                                else -> R.drawable.bg_round_small
                            }, 0, 0, 0
                        )

                        // Every trip needs startedOn, which is split the same way as finishedOn.
                        tripDetails.startedOn!!.apply {
                            val date = substring(0, 10)
                            val time = substring(11, 16)
                            findViewById<TextView>(R.id.dateTripTv).apply {
                                val builder = g2.c.a.a.a.V(this, "dateTripTv")
                                g2.c.a.a.a.v0(date, date, builder, ", ")
                                text = builder.append(time).append(" (GMT")
                                    .append(tripDetails.timeZone).append(')')
                                    .toString()
                            }
                        }

                        findViewById<TextView>(R.id.vehicleTripTv).apply {
                            text = g2.c.a.a.a.V(this, "vehicleTripTv")
                                .append(activity.getString(R.string.travel_by)).append(' ')
                                .append(tripDetails.transportationType)
                                .toString()
                        }

                        findViewById<TextView>(R.id.remarkTripTv).apply {
                            val remarks = tripDetails.startRemarks
                            text = if (remarks.isNullOrBlank()) "-" else tripDetails.startRemarks
                        }

                        findViewById<TextView>(R.id.startBranchTripTv).apply {
                            val name = tripDetails.startBranchName
                            // Only null or empty names become "-". A whitespace-only name is shown
                            // unchanged.
                            text = if (name.isNullOrEmpty()) "-" else tripDetails.startBranchName
                        }

                        findViewById<TextView>(R.id.finishBranchTripTv).apply {
                            val name = tripDetails.finishBranchName
                            text = if (name.isNullOrEmpty()) "-" else tripDetails.finishBranchName
                        }

                        findViewById<TextView>(R.id.travelDistanceTripTv).apply {
                            // A non-blank distance gets a unit suffix, so "12.5" is shown as "12.5
                            // KM".
                            text = tripDetails.distanceKM?.let { if (it.isBlank()) "-" else "$it KM" } ?: "-"
                        }

                        findViewById<TextView>(R.id.travelDurationTripTv).apply {
                            // A non-blank duration must parse as a Long, or a
                            // NumberFormatException is thrown.
                            text = tripDetails.durationSecond?.let {
                                if (it.isBlank()) "-"
                                else formatTimeOfDay(it.toLong())
                            } ?: "-"
                        }

                        // The start coordinates are required. Null throws NullPointerException and
                        // non-numeric text throws NumberFormatException.
                        val startLatitude = tripDetails.startLatitude!!.toDouble()
                        val startLongitude = tripDetails.startLongitude!!.toDouble()

                        val finishLatitude = tripDetails.finishLatitude
                        // These lambdas are inline, so this return leaves the whole method.
                        // Without finish coordinates the text fields stay filled, but no markers
                        // or route are added.
                        if (finishLatitude.isNullOrEmpty()) return
                        val finishLatitudeValue = finishLatitude.toDouble()

                        val finishLongitude = tripDetails.finishLongitude
                        if (finishLongitude.isNullOrEmpty()) return
                        val finishLongitudeValue = finishLongitude.toDouble()

                        googleMap.d(g2.k.a.c.d.m.a.m(LatLng(startLatitude, startLongitude), 15f))

                        val startMarker = g2.k.a.c.i.h.e()
                        startMarker.j(LatLng(startLatitude, startLongitude))
                        startMarker.f = resources.getString(R.string.start_trip)
                        startMarker.g = tripDetails.startRemarks
                        startMarker.h = g2.k.a.c.d.m.a.e(120f)
                        googleMap.a(startMarker)

                        val finishMarker = g2.k.a.c.i.h.e()
                        finishMarker.j(LatLng(finishLatitudeValue, finishLongitudeValue))
                        finishMarker.f = resources.getString(R.string.finish_trip)
                        finishMarker.g = tripDetails.finishRemarks
                        finishMarker.h = g2.k.a.c.d.m.a.e(210f)
                        googleMap.a(finishMarker)

                        // Route points keep the order of details. Every point needs a non-null,
                        // numeric lat and lng.
                        val latLng = Array(tripDetails.details.size) {
                            LatLng(tripDetails.details[it].lat!!.toDouble(), tripDetails.details[it].lng!!.toDouble())
                        }

                        // The polyline is built only when there is at least one route point.
                        if (latLng.isNotEmpty()) {
                            val polylineOptions = g2.k.a.c.i.h.j_2()
                            polylineOptions.k = true
                            polylineOptions.e.addAll(Arrays.asList(*latLng))

                            // Each checked RemoteException is rethrown as the unchecked
                            // RuntimeRemoteException, so a failure here propagates out of this
                            // method.
                            val polyline = try {
                                googleMap.a.p0(polylineOptions)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }
                            // A null result throws NullPointerException with this message before
                            // any styling is applied.
                            Objects.requireNonNull(polyline, "null reference")

                            try {
                                polyline.T(4f)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val color = getColor(activity, R.color.colorPrimaryDark)
                            try {
                                polyline.B0(color)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val startCap = g2.k.a.c.i.h.k()
                            g2.j.b.a.c.i(startCap, "startCap must not be null")
                            try {
                                polyline.q0(startCap)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            val endCap = g2.k.a.c.i.h.k()
                            g2.j.b.a.c.i(endCap, "endCap must not be null")
                            try {
                                polyline.a0(endCap)
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            try {
                                polyline.l(g2.k.a.c.e.d("Real"))
                            } catch (exception: RemoteException) {
                                throw RuntimeRemoteException(exception)
                            }

                            // The listener keeps a reference to the activity.
                            val listener = TripMapListener(activity)
                            try {
                                co.evnero.bossemployee.R(g2.k.a.c.i.n(listener))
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

/*
 * Shows one clocking request on a map, with its log type, date, remarks, photo and, for statuses
 * "2" and "3", who decided it and when. onCreate sets up the toolbar and MapView, registers
 * ClockingRequestObserver2 on viewModel.historyLazy and asks the repository to fetch branches.
 * bindClockingRequest reads clockingRequestHistory and googleMap, so both lateinit fields must be
 * assigned before it is called. The lifecycle overrides pass each event on to the MapView.
 */
package co.evnero.bossemployee.module.history.clockingrequest

import android.os.Bundle
import androidx.core.view.isVisible
import app.main2.BaseActivity
import app.clocking.history.ClockingImageClickListener
import app.clocking.history.ClockingRequestObserver2
import app.ext.convertDateTimeFormat
import app.ext.getRequestManager
import app.ext.setGone
import app.ext.setVisible
import app.history.viewmodel2.HistoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_clocking_request_history_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

class ClockingRequestHistoryDetailActivity : BaseActivity() {

    lateinit var fusedLocationClient: FusedLocationProviderClient

    private val viewModel by viewModel<HistoryViewModel>()

    var branches = ArrayList<Branch>()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var clockingRequestHistory: ClockingRequest

    lateinit var googleMap: GoogleMap

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_request_history_detail)

        with(toolbarTb) {
            setSupportActionBar(this)
            supportActionBar!!.setTitle(getString(R.string.location))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // The MapView gets the saved state so the map can restore itself, and it has to receive
        // its host's lifecycle calls.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()

        // A failure here is only logged, so the screen still opens.
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Observing with this activity as owner stops delivery once it is destroyed.
        viewModel.historyLazy.observe(this, ClockingRequestObserver2(this))

        viewModel.historyRepository.fetchBranches()
    }

    fun bindClockingRequest() {
        // A null coordinate fails on !! and a non-numeric one throws NumberFormatException, so
        // both must be numeric strings.
        val latitude = clockingRequestHistory.latitude?.toDouble()!!
        val longitude = clockingRequestHistory.longitude?.toDouble()!!
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(latitude, longitude))
        markerOptions.title(clockingRequestHistory.employeeName)
        markerOptions.snippet(clockingRequestHistory.logTypeName)
        googleMap.addMarker(markerOptions)

        // Zoom level 15 centres the camera on the same point as the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))

        // Offline takes priority. Otherwise, for example, latitude "0" and longitude "0.0" both
        // parse to 0.0 and get the insert_log suffix, while any non-zero coordinate shows the
        // plain log type.
        clockingRequestLogTypeTv.text = if (clockingRequestHistory.isOffline == "1") {
            "${clockingRequestHistory.logTypeName} (${getString(R.string.offline)})"
        } else {
            if (clockingRequestHistory.latitude?.toDouble() == 0.0 && clockingRequestHistory.longitude?.toDouble() == 0.0) {
                "${clockingRequestHistory.logTypeName} (${getString(R.string.insert_log)})"
            } else {
                clockingRequestHistory.logTypeName
            }
        }
        // dateTime must look like "yyyy-MM-dd HH:mm…" and have at least 16 characters. Characters
        // 0–9 give the date and 11–15 give the time, and a shorter string throws
        // StringIndexOutOfBoundsException.
        val date = clockingRequestHistory.dateTime!!.substring(0, 10)
        val time = clockingRequestHistory.dateTime!!.substring(11, 16)
        // Produces "dd MMM yyyy <at> HH:mm (GMT<timeZone>)". The time zone is appended as stored,
        // so a null one appears as "null".
        clockingRequestDateTv.text = buildString {
            append(
                SimpleDateFormat("dd MMM yyyy", Locale.US).format(
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
                )
            )
            append(" ")
            append(getString(R.string.at))
            append(" ")
            append(time)
            append(" (GMT")
            append(clockingRequestHistory.timeZone)
            append(")")
        }
        clockingRequestRemarkTv.text = if (clockingRequestHistory.remarks.isNullOrEmpty()) "-" else clockingRequestHistory.remarks

        // The image view is hidden when there is no path, but load is still called with that
        // value.
        clockingRequestIv.isVisible = !clockingRequestHistory.fullMediaPath.isNullOrEmpty()
        getRequestManager(this).load(clockingRequestHistory.fullMediaPath).into(clockingRequestIv)
        clockingRequestIv.setOnClickListener(ClockingImageClickListener(this))

        // "2" is an approved request, "3" a rejected one
        when (clockingRequestHistory.requestStatusID) {
            "2",
            "3" -> {
                // Statuses "2" and "3" share this block; only the labels differ, and those are
                // chosen below.
                clockingRequestApprovedLl.setVisible()
                clockingRequestApprovedByTv.text = clockingRequestHistory.updateBy
                clockingRequestApprovedOnTv.text = clockingRequestHistory.updateOn?.convertDateTimeFormat()
                // This uses isNullOrBlank, so whitespace-only decision remarks also show "-",
                // whereas the request remarks above only check for empty.
                clockingRequestApprovedRemarkTv.text = if (clockingRequestHistory.updateRemarks.isNullOrBlank()) {
                    "-"
                } else {
                    clockingRequestHistory.updateRemarks
                }

                if (clockingRequestHistory.requestStatusID == "3") {
                    clockingRequestApprovedByLabelTv.text = getString(R.string.rejected_by)
                    clockingRequestApprovedOnLabelTv.text = getString(R.string.rejected_on)
                } else {
                    clockingRequestApprovedByLabelTv.text = getString(R.string.approved_by)
                    clockingRequestApprovedOnLabelTv.text = getString(R.string.approved_on)
                }
            }

            else -> clockingRequestApprovedLl.setGone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // super runs before mapView.onDestroy.
        mapView.onDestroy()
    }

    /**
     * Lets the map release its caches when the system is low on memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

}

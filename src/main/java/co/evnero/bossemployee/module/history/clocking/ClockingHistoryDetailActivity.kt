/*
 * Shows a single clocking record on a Google map together with its log type, date, remarks and
 * icon. onCreate sets up the toolbar, the location client and the MapView, then observes the
 * history view model and starts a branch fetch. The companion's bindClocking reads the lateinit
 * googleMap and clockingHistory, so both must be assigned before it runs or it throws. The
 * activity's lifecycle callbacks are forwarded to the MapView so the map pauses, resumes and frees
 * memory along with the screen.
 */
package co.evnero.bossemployee.module.history.clocking

import android.os.Bundle
import android.view.View
import app.main2.BaseActivity
import app.clocking.detail.ClockingDetailObserver
import app.clocking.detail.ClockingIconClickListener
import app.ext.getRequestManager
import app.history.viewmodel2.HistoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Clocking
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_clocking_history_detail.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.LazyThreadSafetyMode.NONE

class ClockingHistoryDetailActivity : BaseActivity() {

    /**
     * The view model is resolved through Koin on first access, without synchronization, which
     * holds only while it is touched from the main thread.
     */
    private val viewModel by lazy(NONE) {
        getViewModel<HistoryViewModel>()
    }

    lateinit var googleMap: GoogleMap
    lateinit var clockingHistory: Clocking
    var branches = arrayListOf<Branch>()
    lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_history_detail)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.location)
            setDisplayHomeAsUpEnabled(true)
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        mapView.apply {
            // MapView needs the saved state passed to its onCreate, and it is resumed right away
            // here as well as in onResume.
            onCreate(savedInstanceState)
            onResume()

            // If initialization fails, the error is only printed and the screen still opens.
            try {
                MapsInitializer.initialize(this@ClockingHistoryDetailActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The branches are drawn on the map; the clocking itself comes in the intent extras.
        viewModel.historyLazy.observe(this, ClockingDetailObserver(this))
        // The observer is registered first, so the result of this fetch reaches it through
        // historyLazy.
        viewModel.historyRepository.fetchBranches()

    }

    /**
     * Each lifecycle override calls super and then forwards the same event to mapView.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * Up navigation simply finishes this activity and returns to the previous screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {

        fun bindClocking(activity: ClockingHistoryDetailActivity) {

            val latitude = activity.clockingHistory.latitude!!.toDouble()
            val longitude = activity.clockingHistory.longitude!!.toDouble()

            // Marker
            val employeeLocation = LatLng(latitude, longitude)

            activity.googleMap.addMarker(MarkerOptions().apply {
                position(employeeLocation)
                title(activity.clockingHistory.employeeName)
                snippet("${activity.clockingHistory.logTypeName} ${activity.resources.getString(R.string.at)} ${activity.clockingHistory.branchName}")
            })

            // Camera
            val zoom = 15f
            // The camera jumps, without animation, to the marker at street-level zoom 15.
            activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(employeeLocation, zoom))

            // View Clocking History Detail
            activity.logTypeTv.text = when {
                // The offline flag is compared as the string "1", and this branch is checked
                // first, so an offline record at 0.0, 0.0 gets the offline label, not the
                // insert-log one.
                activity.clockingHistory.isOffline == "1" -> {
                    "${activity.clockingHistory.logTypeName} ${activity.getString(R.string.at)} ${activity.clockingHistory.branchName} (${activity.getString(R.string.offline)})"
                }
                // Coordinates of exactly 0.0 and 0.0 mark the record with the insert_log label
                // instead of a real position.
                activity.clockingHistory.latitude!!.toDouble() == 0.0 && activity.clockingHistory.longitude!!.toDouble() == 0.0 -> {
                    "${activity.clockingHistory.logTypeName} ${activity.getString(R.string.at)} ${activity.clockingHistory.branchName} (${activity.getString(R.string.insert_log)})"
                }
                else -> {
                    "${activity.clockingHistory.logTypeName} ${activity.getString(R.string.at)} ${activity.clockingHistory.branchName}"
                }
            }

            // Date part (yyyy-MM-dd) and time part (HH:mm) of the log date
            val date = activity.clockingHistory.logDate!!
                .run {
                    // Characters 0 to 9 are taken as the date and 11 to 15 as the time, so
                    // "yyyy-MM-dd HH:mm:ss" yields the date and HH:mm while the seconds are
                    // dropped; a string shorter than 16 characters throws.
                    val dt = substring(0, 10)
                    val tm = substring(11, 16)

                    return@run arrayOf(dt, tm)
                }

            // The date is reparsed and shown as "dd MMM yyyy" in the US locale, then the time and
            // the timezone follow, so a timezone of "+7" ends the text with "(GMT+7)".
            activity.dateTimeTv.text = StringBuilder()
                .append(SimpleDateFormat("dd MMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date[0])!!))
                .append(" ")
                .append(activity.getString(R.string.at))
                .append(" ")
                .append(date[1])
                .append(" (GMT")
                .append(activity.clockingHistory.timezone)
                .append(")")
                .toString()

            activity.remarkTv.text = when {
                // A null or empty remark is shown as "-".
                activity.clockingHistory.remarks.isNullOrEmpty() -> "-"
                else -> activity.clockingHistory.remarks
            }

            // The view is hidden when there is no icon path, but the load below runs either way.
            if (activity.clockingHistory.fullIconPath.isNullOrEmpty()) {
                activity.clockingIv.visibility = View.GONE
            } else {
                activity.clockingIv.visibility = View.VISIBLE
            }

            getRequestManager(activity).load(activity.clockingHistory.fullIconPath).into(activity.clockingIv)

            // The click listener is attached even when the icon view is hidden.
            activity.clockingIv.setOnClickListener(ClockingIconClickListener(activity))

        }

    }

}

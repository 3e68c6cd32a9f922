/*
 * Shows one clocking request, handed in as JSON under the "clockingRequestData" extra, in a detail
 * screen with a map, a status banner and an attachment thumbnail. onCreate parses and checks the
 * request, fills the labels, picks the banner style from the status code, then observes the view
 * model and starts a sync. The MapView lifecycle is forwarded by hand from each activity callback.
 * The delete menu item opens a confirmation dialog. openLocationScreen and showRequestOnMap are
 * public, so other code can call them to open the location screen or place a marker.
 */
package co.evnero.bossemployee.module.clockingrequest

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import app.main2.BaseActivity
import app.clocking2.BranchesObserver
import app.clocking2.DetailInitializer
import app.clocking.viewmodel2.ClockingRequestViewModel
import app.ext.convertDateTimeFormat
import app.ext.formatDayMonthYear
import app.ext.color
import app.ext.getRequestManager

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.location.LocationActivity

import com.google.android.gms.maps.model.LatLng

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer

import kotlinx.android.synthetic.main.activity_clocking_request_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.DialogActionListener

import java.util.Locale

class ClockingRequestDetailActivity : BaseActivity() {

    /**
     * Nullable request serialized by openLocationScreen. It is separate from clockingRequest,
     * which drives the rest of the screen.
     */
    var request: ClockingRequest? = null

    /**
     * Set only in onCreate from the intent extras. If there are no extras it is never set, and
     * reading it at the submittedTv line throws UninitializedPropertyAccessException.
     */
    lateinit var clockingRequest: ClockingRequest

    /**
     * Must be set before showRequestOnMap runs, or that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleMap: GoogleMap

    lateinit var fusedLocationClient: FusedLocationProviderClient

    var branches: ArrayList<Branch> = ArrayList()

    /**
     * One Gson instance both parses the incoming extra and serializes the request for
     * LocationActivity.
     */
    val gson = Gson()

    val viewModel: ClockingRequestViewModel by viewModel()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_request_detail)

        // MapView needs the saved state in onCreate. Its other lifecycle calls are forwarded in
        // onResume, onPause, onLowMemory and onDestroy.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Initialization errors are only printed, so the screen still opens when map setup fails.
        try {
            MapsInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setSupportActionBar(toolbarTb)

        // The !! assumes the theme has no built-in action bar, so setSupportActionBar has just
        // installed toolbarTb.
        supportActionBar!!.let {
            it.title = getString(R.string.clocking_request_detail)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // A stored session token is required here
        getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour", MODE_PRIVATE)
            .apply { getString("token", null)!! }

        // Each !! below turns missing JSON, or a null required field, into a NullPointerException
        // at startup rather than a later failure while binding views.
        with(intent) {
            extras?.run {
                clockingRequest =
                    gson.fromJson(getString("clockingRequestData"), ClockingRequest::class.java)!!
                // Fails fast when the passed request lacks any of these fields
                clockingRequest.clockingRequestID!!
                clockingRequest.logTypeName!!
                clockingRequest.dateTime!!
                clockingRequest.remarks!!
                clockingRequest.mediaID!!
                clockingRequest.fullMediaPath!!
                clockingRequest.requestStatusID!!
            }
        }

        // Builds text such as "Submitted on <converted createdOn> (GMT <timeZone>)".
        submittedTv.text = StringBuilder().append(getString(R.string.submitted_on)).append(" ")
            .append(clockingRequest.createdOn!!.convertDateTimeFormat())
            .append(" (GMT ").append(clockingRequest.timeZone).append(")").toString()
        nameTv.text = clockingRequest.employeeName
        logTypeNameTv.text = clockingRequest.logTypeName!!
        dateTv.text = clockingRequest.dateTime!!.formatDayMonthYear()
        // Takes characters 11 to 15 of dateTime. For a value shaped like YYYY-MM-DDTHH:MM:SS this
        // is HH:MM. A string shorter than 16 characters throws StringIndexOutOfBoundsException.
        timeTv.text = StringBuilder().append(clockingRequest.dateTime?.substring(11, 16))
            .append(" (GMT ").append(clockingRequest.timeZone).append(")").toString()
        // Null or blank remarks show "-" so the row never looks empty. updateRemarks below follows
        // the same rule.
        remarksTv.text =
            if (clockingRequest.remarks == null || clockingRequest.remarks!!.isBlank()) {
                "-"
            } else {
                clockingRequest.remarks!!
            }
        remarkTv.text =
            if (clockingRequest.updateRemarks == null || clockingRequest.updateRemarks!!.isBlank()) {
                "-"
            } else {
                clockingRequest.updateRemarks!!
            }

        // fullMediaPath was already asserted non-null, so only an empty path skips loading the
        // thumbnail.
        if (clockingRequest.fullMediaPath != "") {
            getRequestManager().load(clockingRequest.fullMediaPath).into(attachmentIv)
        }

        // Status codes are compared as strings: "1" pending, "2" approved, "3" rejected. Any other
        // value leaves statusTv and statusLl as the layout defines them.
        when (clockingRequest.requestStatusID) {

            "1" -> {
                statusTv.text = getString(R.string.pending).toUpperCase(Locale.ROOT)
                statusTv.setTextColor(color(R.color.colorPrimary))
                // A pending request has no approver or date yet, so the banner is hidden.
                statusLl.visibility = View.GONE
            }

            "2" -> {
                statusTv.text = getString(R.string.approved).toUpperCase(Locale.ROOT)
                statusTv.setTextColor(color(R.color.colorGreen))
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(color(R.color.colorBackgroundGreen))
                setByLabelTv.text = getString(R.string.approved_by)
                setByTv.text = if (clockingRequest.updateBy.isNullOrBlank()) {
                    "-"
                } else {
                    clockingRequest.updateBy
                }
                setDateLabelTv.text = getString(R.string.approved_date)
                setDateTv.text = if (clockingRequest.updateOn.isNullOrBlank()) {
                    "-"
                } else {
                    clockingRequest.updateOn!!.formatDayMonthYear()
                }
            }

            "3" -> {
                statusTv.text = getString(R.string.rejected).toUpperCase(Locale.ROOT)
                statusTv.setTextColor(color(R.color.colorRed))
                statusLl.visibility = View.VISIBLE
                statusLl.setBackgroundColor(color(R.color.colorBackgroundRed))
                setByLabelTv.text = getString(R.string.rejected_by)
                setByTv.text = if (clockingRequest.updateBy.isNullOrBlank()) {
                    "-"
                } else {
                    clockingRequest.updateBy
                }
                setDateLabelTv.text = getString(R.string.rejected_date)
                setDateTv.text = if (clockingRequest.updateOn.isNullOrBlank()) {
                    "-"
                } else {
                    clockingRequest.updateOn!!.formatDayMonthYear()
                }
            }

        }

        attachmentIv.setOnClickListener(attachmentClickListener)

        // The observer is registered before the sync starts, so the sync result reaches
        // BranchesObserver while this activity is at least started.
        viewModel.completedRequests.value.observe(this, BranchesObserver(this))
        viewModel.repository.syncClockingRequests()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)
        // The !! throws if menu_delete has no itemDelete entry.
        val deleteRequestMi = menu?.findItem(R.id.itemDelete)!!
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.itemDelete -> {
                // The same initializer goes to both buttons. The first DialogActionListener
                // argument, 0 for yes and 1 for no, is what tells the buttons apart.
                val dialogOptionListener = DetailInitializer(this)

                AlertDialog.Builder(this).let {
                    it.setTitle(getString(R.string.delete_request))
                    it.setMessage(getString(R.string.this_action_cannot_be_undone))
                    // The dialog cannot be dismissed by back or an outside tap, so the user has to
                    // pick yes or no.
                    it.setCancelable(false)
                    it.setPositiveButton(
                        getString(R.string.yes),
                        DialogActionListener(
                            0,
                            R.string.delete_request, R.string.this_action_cannot_be_undone,
                            this, dialogOptionListener
                        )
                    )
                    it.setNegativeButton(
                        getString(R.string.no),
                        DialogActionListener(
                            1,
                            R.string.delete_request, R.string.this_action_cannot_be_undone,
                            this, dialogOptionListener
                        )
                    )
                    it.show()
                }

            }
        }

        // Every item, including itemDelete, also falls through to the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    fun openLocationScreen() {
        // LocationActivity is started only when fine location is already granted. Otherwise the
        // permission is requested with request code 100, and no screen opens in that call.
        val permissionCheck =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Intent(this, LocationActivity::class.java)
                .run {
                    // LocationActivity receives the request as JSON under "clockingRequestInfo".
                    putExtra("clockingRequestInfo", gson.toJson(request))
                    startActivity(this)
                }
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                100
            )
        }

    }

    fun showRequestOnMap(recentAttendance: ClockingRequest) {
        val lat = recentAttendance.latitude!!.toDouble()
        val lon = recentAttendance.longitude!!.toDouble()

        with(googleMap) {

            addMarker(MarkerOptions().run {
                position(LatLng(lat, lon))
                title(recentAttendance.employeeName)
                // Snippet reads "<logTypeName> <at text> <undefined text>", joined with single
                // spaces.
                snippet(
                    recentAttendance.logTypeName + " " + resources.getString(R.string.at) + " " + getString(
                        R.string.undefined
                    ))
                this
            })

            // Zoom 15 centres the camera on the same point as the marker.
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 15f))
        }
    }

    /**
     * The listener is built with the activity instance but only attached in onCreate. It reads
     * clockingRequest only on click, after onCreate has set it.
     */
    private val attachmentClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.attachmentIv -> {
                    // There is nothing to enlarge without a media path, so the click is ignored.
                    if (clockingRequest.fullMediaPath.isNullOrEmpty()) return

                    // Opens a full-screen viewer holding this one image, loaded with the same
                    // request manager as the thumbnail and animated from attachmentIv.
                    StfalconImageViewer.Builder(
                        this@ClockingRequestDetailActivity,
                        listOf(clockingRequest.fullMediaPath)
                    ) { view, image ->
                        getRequestManager().load(image).into(view)
                    }
                        .withTransitionFrom(attachmentIv)
                        .show()
                }
            }
        }

    }

}

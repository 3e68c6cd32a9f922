package app.trip

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ext.setDisable
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.OnTrip
import co.evnero.bossemployee.module.trip.TripService
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest
import com.dorbefen.locationmanager.location.TSWatchPositionRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import app.model.payload.LocationRequest
import kotlinx.android.synthetic.main.fragment_trip.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.ToggleClickListener
import unnamed.TripObserver

/**
 * Page 1 of MainActivity: start a trip (vehicle and remarks), follow it on the map and finish it.
 * A tap on the button asks for location, takes one fix and then starts or finishes the trip; the
 * responses are handled by TripObserver, and tracking runs through the location library.
 */
class TripFragment : Fragment() {

    @JvmField val tag = "TripFragment"
    val logTag: String
        get() = tag
    @JvmField val gson = Gson()

    val tripViewModel: TripViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TripViewModel>()
    }

    lateinit var bgGeo: BackgroundGeolocation
    var googleMap: GoogleMap? = null

    /** The branches drawn on the map; TripObserver replaces the list. */
    @JvmField var branches: List<Branch> = ArrayList()
    /** The modules under maintenance; the start button checks module "29" (trip). */
    @JvmField var maintenances: List<MaintenanceModule> = listOf()
    /** True for a bike trip, false for a car trip. */
    @JvmField var bikeSelected = true
    /** The running trip as TripObserver last received it; the summary is built from it. */
    @JvmField var trip: OnTrip? = null
    /** The last accepted location fix. */
    @JvmField var currentLocation: Location? = null
    /** The distance in km from the distance matrix, sent when the trip is finished. */
    @JvmField var statusText: String? = null
    /** The duration from the distance matrix, sent when the trip is finished. */
    @JvmField var sessionLabel: String? = null

    /** The running trip, or null when a new one is to be started. */
    val tripClientDetail: OnTrip?
        get() = tripViewModel.trip.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bgGeo = tripViewModel.tripRepository.bgGeo
        maintenances = tripViewModel.tripRepository.getMaintenanceModules()

        // The kinds follow the view model's streams: offline lock, branches, running trip, status
        // check, start, distance matrix and finish responses.
        tripViewModel.currentTripLazy.value.observe(viewLifecycleOwner, TripObserver<Boolean>(0, this))
        tripViewModel.tripRoutesLazy.value.observe(viewLifecycleOwner, TripObserver(1, this))
        tripViewModel.tripStatusLazy.value.observe(viewLifecycleOwner, TripObserver(2, this))
        tripViewModel.tripStopsLazy.value.observe(viewLifecycleOwner, TripObserver(3, this))
        tripViewModel.tripDetailsLazy.value.observe(viewLifecycleOwner, TripObserver(4, this))
        tripViewModel.tripHistoryLazy.value.observe(viewLifecycleOwner, TripObserver(5, this))
        tripViewModel.tripSummaryLazy.value.observe(viewLifecycleOwner, TripObserver(6, this))

        tripBikeLl.setOnClickListener(ToggleClickListener(0, this))
        tripCarLl.setOnClickListener(ToggleClickListener(1, this))
        startTripBt.setOnClickListener(ToggleClickListener(2, this))
        remarksXet.addTextChangedListener(RemarksTextWatcher(this))
        startTripBt.setDisable()
        setTransportMode(bikeSelected)

        (childFragmentManager.findFragmentById(R.id.tripMapFr) as SupportMapFragment).getMapAsync(MapReadyCallback(this))

        // Asks the server whether a trip is running; a running one reaches the screen through the
        // home data.
        tripViewModel.tripRepository.stopTrip()
    }

    /** Kotlin's name for Fragment.getString, as TripObserver calls it. */
    fun A(resId: Int): String = getString(resId)

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Marks the chosen vehicle; the other one is shown in gray. */
    fun setTransportMode(bike: Boolean) {
        bikeSelected = bike
        tripBikeLl.isSelected = bike
        tripCarLl.isSelected = !bike
        tripBikeTv.setTextColor(ContextCompat.getColor(requireActivity(), if (bike) R.color.colorPrimary else R.color.colorGray))
        tripCarTv.setTextColor(ContextCompat.getColor(requireActivity(), if (bike) R.color.colorGray else R.color.colorPrimary))
    }

    private fun isLocationGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the fine location first. Tracking goes on while the app is closed, so from Android
     * 10 the background location must then be allowed in the app's settings. With both, one
     * location fix is taken.
     */
    fun requestLocationPermission() {
        if (!isLocationGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isLocationGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            val dialog = PermissionDialogFragment()
            dialog.listener = OpenSettingsAction(this)
            dialog.show(parentFragmentManager, null)
            return
        }
        requestCurrentPosition()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateLocationUI2()
            getDeviceLocation2()
            requestLocationPermission()
        }
    }

    /** One fresh fix, not stored by the library; TrackingLocationCallback takes it on. */
    fun requestCurrentPosition() {
        loadingRl.setVisible()
        val request = TSCurrentPositionRequest.Builder(requireActivity())
            .setMaximumAge(0L)
            .setTimeout(20)
            .setSamples(3)
            .setPersist(false)
            .setCallback(TrackingLocationCallback(this))
            .build()
        bgGeo.getCurrentPosition(request)
    }

    /**
     * The status check before a start: the current position goes to the socket, and the answer
     * (TripObserver kind 3) starts the trip.
     */
    fun connectSocket() {
        loadingRl.setVisible()
        val body = gson.toJson(LocationRequest(currentLocation?.latitude.toString(), currentLocation?.longitude.toString(), null, null, null, null, ""))
        tripViewModel.tripRepository.setTripId(body)
    }

    /**
     * Asks for the distance and duration from the trip's start to the current position; the answer
     * (TripObserver kind 5) finishes the trip.
     */
    fun requestDistanceMatrix() {
        val onTrip = tripClientDetail ?: return
        loadingRl.setVisible()
        tripViewModel.tripRepository.setLocation(
            "${onTrip.startLatitude},${onTrip.startLongitude}",
            "${currentLocation?.latitude},${currentLocation?.longitude}"
        )
    }

    /** Shows the device's position and its button when the location is allowed. */
    fun updateLocationUI2() {
        val map = googleMap ?: return
        try {
            val granted = isLocationGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            map.isMyLocationEnabled = granted
            map.uiSettings.isMyLocationButtonEnabled = granted
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /** Moves the map to the device's last known position. */
    fun getDeviceLocation2() {
        if (!isLocationGranted(Manifest.permission.ACCESS_FINE_LOCATION)) return
        try {
            LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
                .addOnSuccessListener(requireActivity()) { location ->
                    if (location != null) {
                        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM))
                    }
                }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * The library's listeners for a running trip; tracking starts once it is ready, and the
     * position is watched. TripService shows the trip's notification.
     */
    fun setupBgGeoListeners() {
        bgGeo.onLocation(LocationLogCallback(this))
        bgGeo.onMotionChange(MotionChangeCallback(this))
        bgGeo.onHttp(HttpResponseCallback(this))
        bgGeo.onConnectivityChange(ConnectivityChangeCallback(this))
        bgGeo.onPowerSaveChange(PowerSaveChangeCallback(this))
        bgGeo.ready(TripStartCallback(this))
        bgGeo.watchPosition(
            TSWatchPositionRequest.Builder(requireActivity())
                .setInterval(WATCH_INTERVAL)
                .setPersist(false)
                .setCallback(WatchPositionCallback(this))
                .build()
        )
        ContextCompat.startForegroundService(requireActivity(), Intent(requireActivity(), TripService::class.java).setAction("actionStart"))
    }

    companion object {
        private const val LOCATION_REQUEST_CODE = 100
        private const val DEFAULT_ZOOM = 15f
        private const val WATCH_INTERVAL = 5000L

        /** Draws each branch's area on the map from its detail coordinates. */
        @JvmStatic
        @JvmName("access\$drawBranchRoutes")
        fun drawBranchRoutes(fragment: TripFragment) {
            val map = fragment.googleMap ?: return
            map.clear()
            fragment.branches.forEach { branch ->
                val points = branch.details?.map { LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()) }
                if (!points.isNullOrEmpty()) {
                    val polygon = map.addPolygon(PolygonOptions().addAll(points))
                    polygon.fillColor = -2131248856
                    polygon.strokeColor = 0xFFF7B928.toInt()
                    polygon.strokeWidth = 4F
                    polygon.tag = branch.branchName
                }
            }
        }

        @JvmStatic
        @JvmName("access\$setTransportMode")
        fun setTransportMode(fragment: TripFragment, bike: Boolean) {
            fragment.setTransportMode(bike)
        }

        @JvmStatic
        @JvmName("access\$setupBgGeoListeners")
        fun setupBgGeoListeners(fragment: TripFragment) {
            fragment.setupBgGeoListeners()
        }
    }
}

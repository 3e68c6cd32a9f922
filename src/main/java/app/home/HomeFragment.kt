package app.home

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.location.LocationServices
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.clocking.ClockingActivity
import co.evnero.bossemployee.module.home.NewsPreviewActivity
import co.evnero.bossemployee.module.home.ScanQRActivity

import app.announcement.AnnouncementDialog
import app.employee.viewmodel.HomeRepository
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.prefs.PrefStore
import unnamed.HomeObserver

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Home page (page 0 of MainActivity's pager): company and employee, clocking by location or QR,
 * favourites, recent clocking, company news and articles, and the help menu. Most callbacks live in
 * their own classes in this package and in unnamed.HomeObserver, which read and write the members
 * below.
 */
class HomeFragment : Fragment() {

    val viewModel: HomeViewModel by viewModel()
    private val localStorage: PrefStore by inject()

    @JvmField
    val logTag = "HomeFragment"
    val gson = Gson()

    /**
     * Log type picked in the clocking dialog; the location and QR paths both read it.
     */
    lateinit var logType: LogType

    /**
     * Last position used for clocking; set by ClockingLocationCompleteListener or WalletListener.
     */
    var location: Location? = null

    /**
     * Favourite waiting for its package check (CRM, KPI or invoice) before its screen opens.
     */
    @JvmField
    var favoritesFeature: FavoritesFeature? = null

    var fabsExpanded = false
    var maintenanceModules: MutableList<MaintenanceModule> = ArrayList()

    @JvmField
    var homeData: HomeData? = null

    /**
     * Company news shown in newsCompanyRl; HomeObserver refills the list and notifies the adapter.
     */
    @JvmField
    val newsList: MutableList<NewsResponse> = mutableListOf()

    @JvmField
    val newsAdapter = NewsAdapter(newsList) { news ->
        val intent = Intent(requireContext(), NewsPreviewActivity::class.java)
        intent.putExtra("NEWS_DATA", gson.toJson(news))
        startActivity(intent)
    }

    /**
     * Tracks the first load; the announcement is offered once home data and employee are shown.
     */
    @JvmField
    val loadingState = LoadingState(this)

    val loadingRl: RelativeLayout
        get() = requireView().findViewById(R.id.loadingRl)

    fun getViewById(id: Int): View = requireView().findViewById(id)

    // Each clocking button asks how to clock (location or QR) for its log type
    val logTypeClickListener = View.OnClickListener { v ->
        val selected = when (v.id) {
            R.id.checkInTv -> LogType.CHECK_IN
            R.id.checkOutTv -> LogType.CHECK_OUT
            R.id.breakInTv -> LogType.BREAK_IN
            R.id.breakOutTv -> LogType.BREAK_OUT
            R.id.overtimeInTv -> LogType.OVERTIME_IN
            R.id.overtimeOutTv -> LogType.OVERTIME_OUT
            else -> return@OnClickListener
        }
        val methods = arrayListOf(getString(R.string.location), getString(R.string.qr_code))
        AlertDialog.Builder(requireActivity())
            .setTitle((v as TextView).text)
            .setItems(methods.toTypedArray(), LogTypeDialogClickListener(this, methods, selected))
            .show()
    }

    // Help menu: the main button expands or collapses the three labelled buttons
    val fabClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.helpFab -> toggleFabs()
            R.id.rateUsFab -> {
                toggleFabs()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maintenanceModules.clear()
        maintenanceModules.addAll(viewModel.homeRepository.maintenanceModules?.filterNotNull() ?: listOf())

        view.findViewById<RecyclerView>(R.id.newsCompanyRv).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = newsAdapter
        }
        view.findViewById<RecyclerView>(R.id.newsRv).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.clockingRv).layoutManager = LinearLayoutManager(requireContext())

        // Observers follow the view's lifecycle, so a recreated view does not stack them
        viewModel.homeRepository.newsLiveData.observe(viewLifecycleOwner, HomeObserver(0, this))
        viewModel.homeRepository.homeLiveData.observe(viewLifecycleOwner, HomeObserver(1, this))
        viewModel.getEmployeeLiveData().observe(viewLifecycleOwner, HomeObserver(2, this))
        viewModel.homeRepository.newsListLiveData?.observe(viewLifecycleOwner, HomeObserver(3, this))
        viewModel.homeRepository.favoritesLiveData?.observe(viewLifecycleOwner, HomeObserver(4, this))
        viewModel.homeRepository.crmPackages?.observe(viewLifecycleOwner, HomeObserver(5, this))
        viewModel.homeRepository.kpiPackages?.observe(viewLifecycleOwner, HomeObserver(6, this))
        viewModel.homeRepository.invoicePackages?.observe(viewLifecycleOwner, HomeObserver(7, this))
        viewModel.homeRepository.checkBranchLiveData?.observe(viewLifecycleOwner, BranchObserver(this))
        viewModel.homeRepository.statusLiveData?.observe(viewLifecycleOwner, HomeStatusObserver(this))
        viewModel.homeRepository.getUuidLiveData().observe(viewLifecycleOwner, HomeStatusObserver(this))
        viewModel.getCompanyLiveData().observe(viewLifecycleOwner) { company ->
            view.findViewById<TextView>(R.id.companyNameTv).text = company?.companyName
        }

        listOf(R.id.checkInTv, R.id.checkOutTv, R.id.breakInTv, R.id.breakOutTv, R.id.overtimeInTv, R.id.overtimeOutTv)
            .forEach { view.findViewById<TextView>(it).setOnClickListener(logTypeClickListener) }
        view.findViewById<TextView>(R.id.favoritesEditTv).setOnClickListener(FavoritesClickListener(this))
        view.findViewById<TextView>(R.id.clockingHistoryTv).setOnClickListener(ClockingHistoryClickListener(this))
        view.findViewById<FloatingActionButton>(R.id.helpFab).setOnClickListener(fabClickListener)
        view.findViewById<ExtendedFloatingActionButton>(R.id.rateUsFab).setOnClickListener(fabClickListener)

        view.findViewById<SwipeRefreshLayout>(R.id.homeRefreshSrl).setOnRefreshListener {
            loadingState.pending = true
            viewModel.homeRepository.refreshHome()
        }

        // The push token is stored and the device uuid re-sent once the token is known. Push needs the
        // Firebase project settings (google_app_id, from google-services.json); without them there is no token.
        if (resources.getIdentifier("google_app_id", "string", requireContext().packageName) != 0) {
            FirebaseMessaging.getInstance().token.addOnSuccessListener(UuidSuccessListener<String>(this))
        }

        loadingRl.setVisible()
        viewModel.homeRepository.refreshHome()
        viewModel.homeRepository.refreshEmployee()
        viewModel.homeRepository.refreshFavorites()
        viewModel.homeRepository.getNews(null)
    }

    /**
     * Called by HomeObserver after homeData is set: shows the recent clocking list.
     */
    fun bindHomeData() {
        val clockingList = homeData?.clockingHistory ?: listOf()
        requireView().findViewById<RecyclerView>(R.id.clockingRv).adapter = ClockingAdapter(requireContext(), clockingList)
        requireView().findViewById<ViewPager>(R.id.favoritesVp).currentItem = ZERO_INDEX
    }

    /**
     * Shows the announcement at most once a day: the dialog stores the day it was closed.
     */
    fun showAnnouncement() {
        val announcement = homeData?.announcement ?: return
        if (announcement.isShow != "1") return
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (localStorage.announcementDate == today) return

        val dialog = AnnouncementDialog()
        dialog.arguments = Bundle().apply {
            putString("announcement", announcement.content ?: "")
            putParcelableArrayList("list", ArrayList(newsList))
        }
        dialog.show(childFragmentManager, "announcement")
    }

    /**
     * Location path of clocking: asks for the permission, then for a location mode that can give a
     * fix, then reads the last known location (ClockingLocationCompleteListener).
     */
    fun handleLocationPermission2(logType: LogType) {
        this.logType = logType
        val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(requireContext(), fineLocation) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(fineLocation), LOCATION_REQUEST_CODE)
            return
        }

        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationEnabled = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                Settings.Secure.getInt(requireContext().contentResolver, Settings.Secure.LOCATION_MODE) ==
                        Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
        } else {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
        if (!locationEnabled) {
            showLocationSettingsDialog()
            return
        }

        try {
            loadingRl.setVisible()
            LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation
                .addOnCompleteListener(ClockingLocationCompleteListener(this))
        } catch (e: SecurityException) {
            e.printStackTrace()
            loadingRl.setGone()
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.request_error)
                .setMessage(R.string.failed_to_retrieve_location)
                .setPositiveButton(R.string.close, null)
                .show()
        }
    }

    fun showLocationSettingsDialog() {
        val listener = object : DualActionListener {
            override fun onPositive() {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            override fun onNegative() {
            }
        }

        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.set_location_mode_to_high_accuracy))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.go_to_location_setting)) { _, _ -> listener.onPositive() }
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> listener.onNegative() }
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleLocationPermission2(logType)
        }
    }

    /**
     * QR path of clocking: ScanQRActivity reads the log type name from the "logType" extra.
     */
    fun openQrScanner(logType: LogType) {
        this.logType = logType
        val intent = Intent(requireActivity(), ScanQRActivity::class.java)
        intent.putExtra("logType", logType.toString())
        startActivity(intent)
    }

    /**
     * Opens clocking at the given branch with the current location and UTC offset in hours.
     */
    fun enterClockingPage2(branchName: String, branchNo: String, time: String) {
        val now = Calendar.getInstance().timeInMillis
        val timeZoneOffset = TimeZone.getDefault().getOffset(now) / 3600000.toDouble()

        val intent = Intent(requireActivity(), ClockingActivity::class.java)
        intent.putExtra("logType", logType.toString())
        intent.putExtra("branchName", branchName)
        intent.putExtra("branchNo", branchNo)
        intent.putExtra("time", time)
        intent.putExtra("timezone", timeZoneOffset.toString())
        intent.putExtra("latitude", location?.latitude?.toString() ?: "")
        intent.putExtra("longitude", location?.longitude?.toString() ?: "")
        intent.putExtra("clockingType", getString(R.string.location))
        startActivity(intent)
    }

    fun requestCurrentPosition(fragment: HomeFragment) = Companion.requestCurrentPosition(fragment)

    fun toggleFabs() {
        fabsExpanded = !fabsExpanded
        val fabs = listOf(R.id.rateUsFab, R.id.faqFab, R.id.feedbackFab)
            .map { requireView().findViewById<ExtendedFloatingActionButton>(it) }
        fabs.forEach { fab ->
            if (fabsExpanded) fab.setVisible()
            ObjectAnimator.ofFloat(fab, "alpha", if (fabsExpanded) 1f else 0f).apply {
                duration = 200
                addListener(FabAnimationListener(this@HomeFragment))
                start()
            }
        }
    }

    /**
     * pending is true while a home data request is out; once home data and employee are both bound
     * after it, the announcement is offered.
     */
    class LoadingState(private val fragment: HomeFragment) {
        var pending = true
        private var homeDataBound = false
        private var employeeBound = false

        fun onHomeDataBound() {
            homeDataBound = true
            notifyIfReady()
        }

        fun onEmployeeBound() {
            employeeBound = true
            notifyIfReady()
        }

        private fun notifyIfReady() {
            if (!pending && homeDataBound && employeeBound) {
                fragment.showAnnouncement()
            }
        }
    }

    companion object {
        const val ZERO_INDEX = 0
        const val LOCATION_REQUEST_CODE = 100

        /**
         * Asks the location library for a fresh fix (no cached position, three samples within 20
         * seconds); WalletListener checks the branch with it.
         */
        fun requestCurrentPosition(fragment: HomeFragment) {
            fragment.loadingRl.setVisible()
            val request = TSCurrentPositionRequest.Builder(fragment.requireContext())
                .setMaximumAge(0L)
                .setTimeout(20)
                .setSamples(3)
                .setPersist(false)
                .setCallback(WalletListener(fragment))
                .build()
            fragment.viewModel.homeRepository.bgGeo?.getCurrentPosition(request)
        }
    }
}

/**
 * The clocking and favourites listeners reach the home repository as viewModel.repository.
 */
val HomeViewModel.repository: HomeRepository
    get() = homeRepository

/**
 * Package lookups the CRM, KPI and invoice favourites wait for (HomeObserver 5, 6 and 7).
 */
fun HomeRepository.fetchKpiPackages() = getKpiPackages(null)

fun HomeRepository.fetchBranches() = refreshInventory()

/**
 * Server branch check for a location clocking (checkBranchv4); the answer arrives on
 * checkBranchLiveData (BranchObserver). No QR code selects the branch check, and the repository
 * sends the device's UTC offset itself, the same value as timeZone.
 */
fun HomeRepository.sendLocationLog(latitude: String, longitude: String, logType: String,
                                   @Suppress("UNUSED_PARAMETER") timeZone: String) =
    logClocking(logType, null, latitude, longitude)

/*
 * Runs one clocking screen. It reads the log type, branch, time, timezone and coordinates from the
 * launching intent, shows a running clock, and lets the user add a selfie and remarks before
 * sending. The app.clocking observer and listener classes are handed the activity itself and work
 * through its public fields and methods. doSend prepares the photo, then either submits online
 * through the view model or, in offline mode, checks storage and the nearest branch for
 * lastLocation and stores a pending LocationLog for ClockingOfflineService. The
 * shouldFinishOnRestart flag closes the screen when the user comes back to it, unless they left to
 * use the camera.
 */
package co.evnero.bossemployee.module.clocking

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.helper.enums.LogStatus
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.widget.ClockingWidget
import co.evnero.bossemployee.module.widget.WidgetTimerService

import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import app.util.collection.decodeSampledBitmap as decodeSampledBitmapFromFile
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest

import app.main2.BaseActivity
import app.clocking.ClockingClickListener
import app.clocking.ClockingRetryListener
import app.clocking.ClockingResponseObserver
import app.clocking.ClockingViewModel
import app.clocking.ClockTimerTask
import app.clocking.LastLocationListener
import app.clocking.LocationUpdateCallback
import app.clocking.PhotoClickListener
import app.clocking.ScheduleObserver
import app.clocking.StorageLeftObserver
import app.clocking.UploadImageObserver
import app.ext.getAppComponent
import app.ext.setGone
import app.ext.openCameraNoCrop
import app.ext.toast
import app.ext.setVisible
import app.feature.config.FeatureConfig
import app.feature.config.DualActionListener
import app.feature.config.OnActionListener
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import app.model.payload.LocationLog

import kotlinx.android.synthetic.main.activity_clocking.*
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClockingActivity : BaseActivity() {

    /**
     * The public properties below are the shared state that the helper observers and listeners
     * reach through the activity reference they are given.
     */
    val TAG         = "ClockingActivity"
    val viewModel   : ClockingViewModel by viewModel()
    val helper      = Gson()
    lateinit var handler: Handler
    lateinit var runnable: Runnable
    /**
     * Set once in onCreate from the "logType" extra with LogType.valueOf, so the extra must
     * exactly match a constant name.
     */
    lateinit var logType        : LogType
    lateinit var latitude       : String
    lateinit var longitude      : String
    private lateinit var branchName     : String
    lateinit var branchNo       : String
    private lateinit var time           : String
    lateinit var timezone       : String
    private lateinit var clockingType   : String
    /**
     * Becomes "1" only when clockingType is exactly "QR Code"; it is passed to submitClocking
     * unchanged.
     */
    var qrFlag         = "0"

    var schedule            : ScheduleResponse? = null
    /**
     * Starts true and is reset to true in every onResume. It is cleared only just before the
     * camera opens and when an activity result arrives, so that return does not close the screen.
     */
    var shouldFinishOnRestart = true
    /**
     * Must be non-null before checkBranchAndClock or saveOfflineClocking runs, because both
     * dereference it with !!.
     */
    var lastLocation        : Location? = null
    var photoPath           : String? = null
    /**
     * Filled only in offline mode when there is enough storage, and then copied into the pending
     * LocationLog; it stays null when no photo was taken.
     */
    var photoBase64         : String? = null
    var photoFile           : File? = null
    /**
     * Is null when there is no photo and "0" after the storage-full warning, and is sent as-is in
     * both the online and offline payloads.
     */
    var clockingStatus      : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking)
        setSupportActionBar(toolbarTb)
        //Supaya toolbar mempunyai return / back button functionality
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.lazyClockingLog?.observe(this, ClockingResponseObserver(this))
        viewModel.lazyClockingStatus?.observe(this, StorageLeftObserver(this))
        viewModel.lazyClockingHistory?.observe(this, UploadImageObserver(this))
        viewModel.lazySettings.observe(this, ScheduleObserver(this))

        getAppComponent().load(R.drawable.img_takeselfie2).into(clockingIv)

        val updateIntent = Intent(applicationContext, ClockingWidget::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE

        // Broadcasts ACTION_APPWIDGET_UPDATE to ClockingWidget so the home-screen widget refreshes
        // while this screen is open.
        sendBroadcast(updateIntent)

        logType     = LogType.valueOf(intent?.getStringExtra("logType") ?: "")
        branchName  = getIntent().getStringExtra("branchName") ?: ""
        branchNo    = getIntent().getStringExtra("branchNo") ?: ""
        time        = getIntent().getStringExtra("time") ?: ""
        timezone    = getIntent().getStringExtra("timezone") ?: ""

        // drop a zero fraction such as "7.0"
        if (timezone[timezone.indexOf(".") + 1] == '0'){
            // Everything from the dot onward is cut off, for example "-7.0" becomes "-7".
            timezone = timezone.substring(0, timezone.indexOf("."))
        }

        // Adds a plus sign to values that are not negative. "7" becomes "+7", "5.5" becomes "+5.5"
        // and "-3.5" is left as it is. A dot is still present only when the fraction was not zero.
        timezone = if (timezone.contains(".")) {
            if (timezone.toDouble() >= 0) "+$timezone" else timezone
        } else {
            if (timezone.toInt() >= 0) "+$timezone" else timezone
        }

        latitude    = getIntent().getStringExtra("latitude") ?: ""
        longitude   = getIntent().getStringExtra("longitude") ?: ""
        clockingType = getIntent().getStringExtra("clockingType") ?: ""

        if (clockingType == "QR Code") qrFlag = "1"

        // Lowercases the enum name, splits it on underscores and capitalises each word. A constant
        // written FOO_BAR gives "Foo Bar ", and with a clocking type of "QR Code" added below the
        // title reads "Foo Bar (QR Code)".
        var logTypeName = ""
        logType.toString().lowercase().split("_").forEach { words ->
            logTypeName += "${words.capitalize(Locale.ROOT)} "
        }

        // time is "HH:mm:ss"
        val detik1      = Ref.IntRef()
        // For "08:15:42" this stores 42 seconds, 15 minutes and 8 hours. Each value sits in a
        // mutable Ref box, so ClockTimerTask shares the same holders rather than copies.
        detik1.element  = time.substring(6..7).toInt()
        val menit1      = Ref.IntRef()
        menit1.element  = time.substring(3..4).toInt()
        val jam1        = Ref.IntRef()
        jam1.element    = time.substring(0..1).toInt()
        val elapsed     = Ref.LongRef()

        logTypeName    += "(${clockingType})"

        val waktu1 = Calendar.getInstance()
        // The wall-clock time in milliseconds when the screen opened, handed to the timer task
        // together with the parsed time.
        val menit2 = waktu1.timeInMillis

        // A null pending count is replaced by EMPTY_INT (0) when the timer task is built.
        val time2 : Int? = viewModel.clockingRepository.pendingCount

        // isOfflineMode returns a nullable Boolean. A null here is treated as online, both for
        // this label and for the schedule refresh below.
        if (viewModel.isOfflineMode() == true) {
            logTypeName += "(${getString(R.string.offline)})"
        }

        findViewById<TextView>(R.id.clockingBranchTv).text = branchName
        supportActionBar?.title = logTypeName

        handler     = Handler(Looper.getMainLooper())
        runnable    = ClockTimerTask(this, detik1, time2 ?: EMPTY_INT, elapsed, menit2, menit1, jam1)
        // The first tick runs on the main thread as soon as onCreate returns. onStop removes the
        // callbacks again when the screen is being left for good.
        handler.post(runnable)

        clockingIv.setOnClickListener(PhotoClickListener(this))
        clockFab.setOnClickListener(ClockingClickListener(this))

        if (viewModel.isOfflineMode() != true) {
            // The schedule is refreshed only when online; its result reaches ScheduleObserver
            // through lazySettings.
            viewModel.settingsRepository.refreshSchedule()
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // Goes through onBackPressed so the toolbar's up button also stops WidgetTimerService.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // The widget timer service is stopped before the activity leaves the back stack.
        stopService(Intent(this, WidgetTimerService::class.java))
        super.onBackPressed()
    }

    override fun onStop() {
        // The timer keeps ticking while the camera is open, because the flag is false then.
        if (shouldFinishOnRestart) {
            handler.removeCallbacks(runnable)
        }

        super.onStop()
    }

    override fun onRestart() {
        // Coming back from any place other than the camera closes the screen, so it has to be
        // reopened with fresh intent data.
        if (shouldFinishOnRestart) {
            finish()
        }

        super.onRestart()
    }

    override fun onResume() {
        // The flag is re-armed here, so clearing it only protects the single trip out to the
        // camera.
        shouldFinishOnRestart = true
        super.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 100 is the fine-location request made by getCurrentPosition2. Granting
            // it retries the position lookup right away.
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCurrentPosition2()
                } else {
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.access_denied))
                        .setMessage(getString(R.string.location_permission_is_required_to_do_clocking))
                        .setCancelable(true)
                        .setPositiveButton(R.string.close, null)
                        .show()
                }
            }

            123 -> {
                // Both the first and the second result must be granted before the camera flow
                // restarts.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraAndTakePicture()
                } else{
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.access_denied))
                        .setMessage(getString(R.string.camera_and_device_storage_is_required_to_take_picture))
                        .setCancelable(true)
                        .setPositiveButton(R.string.close, null)
                        .show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any activity result clears the flag. The result is matched on resultCode alone, not on
        // requestCode.
        shouldFinishOnRestart = false

        when (resultCode) {
            Activity.RESULT_OK -> {
                val fileUri = data?.data

                getAppComponent().load(fileUri)
                    .centerCrop()
                    .into(clockingIv)

                //code to retrieve the file path, from the retrieved data
                photoPath = data?.getStringExtra("extra.file_path")
            }
            // Result code 64 is handled as an error result that carries its message in
            // "extra.error".
            64 -> {
                toast(data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
        }
    }

    fun checkCameraAndTakePicture(){
        // With permissions in place, the user confirms in a dialog before the camera opens.
        // Otherwise permissions are requested and the answer comes back through
        // onRequestPermissionsResult.
        if (isCameraAndStorageGranted(this)) {
            val listener = object : DualActionListener {
                override fun onPositive() {
                    // Cleared before the camera takes over, so onRestart keeps the activity alive
                    // when the camera returns.
                    shouldFinishOnRestart = false

                    this@ClockingActivity.openCameraNoCrop()
                }

                override fun onNegative() {

                }
            }

            AlertDialog.Builder(this)
                .setTitle(getString(R.string.take_picture))
                .setMessage(getString(R.string.do_you_want_to_take_a_picture))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes)) { _, _ -> listener.onPositive() }
                .setNegativeButton(getString(R.string.no)) { _, _ -> listener.onNegative() }
                .show()

        } else {
            requestCameraAndStorage(this)
        }
    }

    /**
     * Hides the loading overlay, then looks up the nearest branch for lastLocation.
     */
    fun checkBranchAndClock(){
        loadingRl.setGone()
        val branch = viewModel.clockingRepository.findNearestBranch(lastLocation!!)
        // An error has three outcomes. A denied branch shows its name. allowOutside stores the log
        // with branch number "-1". Otherwise the user is told they are in no branch.
        if (branch.error != null) {
            if (branch.deniedBranch != null) {
                val text = "${getString(R.string.you_are_not_allowed_to_do_clocking_at)} ${branch.deniedBranch!!.branchName}."
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.access_denied))
                    .setMessage(text)
                    .setCancelable(true)
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else if (branch.allowOutside) {
                saveOfflineClocking("-1", getString(R.string.outside_branch))
            } else {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.access_denied))
                    .setMessage(getString(R.string.you_are_currently_not_in_any_branch))
                    .setCancelable(true)
                    .setPositiveButton(R.string.close, null)
                    .show()
            }
        } else {
            // On success the stored branch is the one from the launch intent; the lookup result
            // serves only as the check.
            saveOfflineClocking(branchNo, branchName)
        }
    }

    /**
     * Builds a pending LocationLog from lastLocation and the current form state, saves it through
     * the repository and starts the offline sync service. It then shows a dialog whose close
     * button finishes the activity.
     */
    fun saveOfflineClocking(branchNo : String, branchName : String){
        val currentTimestamp: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
            Calendar.getInstance().time)
        // Math.random() * 9000000000 floored is between 0 and 8999999999. Adding 1000000000 gives
        // an id from 1000000000 to 9999999999, so it always has ten digits. Uniqueness is not
        // checked.
        val offlineId = Math.floor(Math.random() * 9000000000L).toLong() + 1000000000L
        // The log type must be present in FeatureConfig.logTypeCodes, or the !! throws. The status
        // text is LogStatus.PENDING lowercased and then capitalised, giving "Pending".
        val offlineLg = LocationLog(
            lastLocation!!.latitude.toString(),
            lastLocation!!.longitude.toString(),
            FeatureConfig.logTypeCodes[logType]!!,
            branchNo,
            branchName,
            clockingRemarksXet.textTrimmed,
            currentTimestamp,
            clockingStatus,
            photoBase64,
            offlineId.toString(),
            timezone,
            SystemClock.elapsedRealtime(),
            null,
            LogStatus.PENDING.toString().lowercase().capitalize(Locale.ROOT)
        )

        // The log is saved before the service starts, so the service's "actionStart" run can find
        // it.
        viewModel.clockingRepository.saveOfflineClocking(offlineLg)
        val offlineService = Intent(this@ClockingActivity, ClockingOfflineService::class.java)
        offlineService.action = "actionStart"
        // On Android 8.0 (API 26) and later a background start must be a foreground-service start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(offlineService)
        } else startService(offlineService)

        val positiveListener = object : OnActionListener {
            override fun onConfirm() {
                finish()
            }
        }

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.offline_notification))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.close)) { _, _ -> positiveListener.onConfirm() }
            .show()
    }

    /**
     * Checks the permission, then whether location is enabled, then asks the fused provider for
     * the last known location, which LastLocationListener receives. Without the permission it
     * requests code 100, and onRequestPermissionsResult calls back in here.
     */
    fun getCurrentPosition2() {
        val fineLocation = Manifest.permission.ACCESS_FINE_LOCATION
        
        if (ContextCompat.checkSelfPermission(this, fineLocation) == PackageManager.PERMISSION_GRANTED) {
            Logger.d("$TAG getCurrentPosition()}")

            try {
                // Below API 28 the secure LOCATION_MODE setting must be high accuracy. From API 28
                // on, the GPS or network provider being enabled is enough.
                if (Build.VERSION.SDK_INT < 28) {
                    val locationMode = Settings.Secure.getInt(this.contentResolver, Settings.Secure.LOCATION_MODE)
                    if (locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        showLocationSettingsDialog()
                        return
                    }
                } else {
                    val locationManager: LocationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val locationEnabled = (
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            )
                    if (!locationEnabled) {
                        showLocationSettingsDialog()
                        return
                    }
                }
            } catch (e: Settings.SettingNotFoundException) {
                // When the mode setting cannot be read, the same provider check used on newer
                // versions decides instead.
                Logger.e("$TAG getCurrentPosition()1 ${e.printStackTrace()}")
                e.printStackTrace()
                val locationManager: LocationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val locationEnabled = (
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        )
                if (!locationEnabled) {
                    showLocationSettingsDialog()
                    return
                }
            }

            try {
                // The overlay stays visible until the listener handles the result. If the call
                // throws SecurityException it is hidden here and an error dialog is shown.
                loadingRl.setVisible()
                val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(this)
                val locationResult = fusedLocationProvider.lastLocation

                locationResult.addOnCompleteListener(LastLocationListener(this))
            } catch (e: SecurityException) {
                e.printStackTrace()
                loadingRl.setGone()
                AlertDialog.Builder(this)
                    .setTitle(R.string.request_error)
                    .setMessage(R.string.failed_to_retrieve_location)
                    .setPositiveButton(R.string.close, null)
                    .show()
            }
        } else ActivityCompat.requestPermissions(this, arrayOf(fineLocation), 100)
    }

    /**
     * Opens the system location settings only when the user agrees; Cancel just closes the dialog.
     */
    fun showLocationSettingsDialog() {
        val listener = object : DualActionListener {
            override fun onPositive() {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            override fun onNegative() {
            }
        }

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.set_location_mode_to_high_accuracy))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.go_to_location_setting)) { _, _ -> listener.onPositive() }
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> listener.onNegative() }
            .create()
            .show()
    }

    /**
     * Shows the loading overlay and, when a photo path exists, builds photoFile through up to
     * three fallbacks. It then sends offline after a storage check, uploads the photo online, or
     * submits directly.
     */
    fun doSend() {
        Logger.d("$TAG doSend()}")
        loadingRl.setVisible()
        if (photoPath != null) {
            try {
                // The first attempt writes into a cache "images" folder under the photo's own file
                // name; mkdirs creates that folder when it is missing.
                val filename: String = "${cacheDir.path}${File.separator}${"images"}${File.separator}${File(photoPath ?: "").name}"
                File(filename).parentFile.mkdirs()
                var fos: FileOutputStream? = null

                try {
                    fos = FileOutputStream(filename)
                    // The image is decoded at a reduced sample size for a 612 by 816 target and
                    // written as JPEG at quality 80. The finally block flushes and closes the
                    // stream even when compression fails.
                    val resizedBitmap = decodeSampledBitmapFromFile(File(photoPath ?: ""), 612, 816)
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                } finally {
                    fos?.flush()
                    fos?.close()
                }

                photoFile = File(filename)
            } catch (err: IOException) {
                Logger.e("$TAG doSend()1 ${err.printStackTrace()}")
                err.printStackTrace()

                // The second attempt decodes the full-size image, compresses it to JPEG quality 60
                // in memory and writes it to the external storage root under a
                // millisecond-timestamp name. A null decode is turned into an IOException so that
                // the last step takes over.
                try {
                    //compress photo
                    val originalBitmap: Bitmap = BitmapFactory.decodeFile(photoPath) ?: throw IOException("$photoPath is not a decodable image")
                    val baos = ByteArrayOutputStream()
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)

                    //write the bytes in file
                    var fileName = File(Environment.getExternalStorageDirectory().toString() + File.separator + (System.currentTimeMillis()) + ".jpg")
                    fileName.createNewFile()
                    FileOutputStream(fileName).use { fos ->
                        fos.write(baos.toByteArray())
                    }
                    photoFile = fileName
                } catch (err: IOException) {
                    Logger.e("$TAG doSend()2 ${err.printStackTrace()}")
                    err.printStackTrace()

                    try {
                        // The last resort uses the original photo file unchanged.
                        photoFile = File(photoPath ?: "")

                    } catch (e: IOException) {
                        Logger.e("$TAG doSend()3 ${e.printStackTrace()}")
                        e.printStackTrace()
                        photoFile = null
                    }
                }
            }

            if (viewModel.isOfflineMode() == true) {
                // Without a known storage figure the photo counts as not fitting. For example,
                // 500000 bytes left against a 120000-byte photoFile passes.
                val leftOnCompanyFirebase = viewModel.clockingRepository.storageLeft
                var isEnoughStorage = false
                if (leftOnCompanyFirebase != null) {
                    if (leftOnCompanyFirebase.left!!.toLong() >= photoFile!!.length()) isEnoughStorage = true
                }

                if (isEnoughStorage) {
                    photoBase64 = try {
                        // The Base64 text comes from a fresh resized decode of the original
                        // photoPath, encoded as PNG, not from photoFile. If that throws
                        // IOException, an empty string is stored.
                        val resizedBitmap = decodeSampledBitmapFromFile(File(photoPath!!), 612, 816)
                        val baos = ByteArrayOutputStream()
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, baos)

                        Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                    } catch (err: IOException) {
                        err.printStackTrace()
                        ""
                    }
                    checkBranchAndClock()
                } else {
                    loadingRl.setGone()
                    // The status is set to "0" before the warning, and closing the dialog hands
                    // control to ClockingRetryListener.
                    clockingStatus = "0"
                    val listener = ClockingRetryListener(this)

                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.your_company_storage_is_full))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.close)) { _, _ -> listener.onConfirm() }
                        .show()
                }
            } else if (photoFile != null) {
                // Online with a prepared file, only the upload starts here; this method does not
                // call submitClocking on that path.
                viewModel.clockingRepository.uploadPhoto()
            } else viewModel.submitClocking(latitude, longitude, FeatureConfig.logTypeCodes[logType]!!, clockingStatus, branchNo, clockingRemarksXet.textTrimmed, timezone, qrFlag)
        } else {
            // Without a photo the status is cleared, so a "0" left over from a storage-full
            // attempt is not sent.
            clockingStatus = null
            if (viewModel.isOfflineMode() == true) {
                checkBranchAndClock()
            } else viewModel.submitClocking(latitude, longitude, FeatureConfig.logTypeCodes[logType]!!, clockingStatus, branchNo, clockingRemarksXet.textTrimmed, timezone, qrFlag)
        }
    }

    /**
     * Requests a fresh fix from the background-geolocation client: no cached position (maximum age
     * 0), three samples, a timeout of 20 and no persistence. LocationUpdateCallback receives the
     * result. When bgGeo is null the safe call skips the request and nothing is reported.
     */
    fun requestCurrentPosition() {
        val mCurrentPositionRequest = TSCurrentPositionRequest.Builder(this)
            .setMaximumAge(0L)
            .setTimeout(20)
            .setSamples(3)
            .setPersist(false)
            .setCallback(LocationUpdateCallback(this))
            .build()

        viewModel.clockingRepository.bgGeo?.getCurrentPosition(mCurrentPositionRequest)
    }

    companion object {
        /**
         * Used as the pending count for the timer when the repository reports none.
         */
        const val EMPTY_INT = 0
    }
}

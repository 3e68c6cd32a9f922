/*
 * Scans a QR code to register a visit, and only lets scanning start after camera permission,
 * location permission, an enabled location source and a usable position are all in place. The
 * chain runs from the camera permission request (code 300), to checkLocationPermission, which
 * requests code 100 if needed, to fetchLocation. fetchLocation checks the location settings and
 * then asks the fused provider for the last location. A real position fills latitude and longitude
 * and attaches the scanner view to cameraFl. A null result or a failed task falls back to
 * requestLocation, and a mock position only shows a warning. handleResult submits the scanned text
 * with the stored coordinates, and sessionState delivers the outcome to QrCodeResultObserver. The
 * flags cameraPaused and locationSettingsOpened carry state across onPause and onResume.
 */
package co.evnero.bossemployee.module.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.feature.config.DualActionListener
import app.feature.config.IntPairDialogListener
import app.feature.config.OnActionListener
import app.main2.BaseActivity
import app.auth.register.QrCodeResultObserver
import app.auth.register.RegisterLocationCallback
import app.auth.viewmodel.SessionViewModel
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.zxing.Result
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest
import kotlinx.android.synthetic.main.activity_register_qr_code.*
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DialogButtonListener2

class RegisterQrCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, View.OnClickListener {
    /**
     * The scanner view is created in code. It becomes visible only once fetchLocation adds it to
     * cameraFl.
     */
    lateinit var scannerView: ZXingScannerView
    private var location: Location? = null
    /**
     * The coordinates stay empty strings until a non-mock location arrives, and they are sent to
     * submitVisit as text.
     */
    var latitude = ""
    var longitude = ""
    val viewModel by viewModel<SessionViewModel>()
    /**
     * This holds the last scanned QR text, or an empty string when the scan result was null.
     */
    var result = ""

    /**
     * This is set in onPause only if the scanner was attached, so onResume restarts the camera
     * only in that case.
     */
    private var cameraPaused = false
    /**
     * Set just before the system location settings are opened, so that returning from them re-runs
     * fetchLocation.
     */
    private var locationSettingsOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_qr_code)
        viewModel.sessionState.observe(this, QrCodeResultObserver(this))

        scannerView = ZXingScannerView(this)
        scannerView.setAutoFocus(true)
        // Decoded QR codes are delivered to handleResult on this activity.
        scannerView.setResultHandler(this)

        // If camera access is already granted, the flow skips straight to the location permission
        // step. Otherwise the camera request's result arrives in onRequestPermissionsResult under
        // code 300.
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationPermission()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(android.Manifest.permission.CAMERA), 300
            )
        }

        closeCv.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // The camera is released before the activity closes.
        scannerView.stopCamera()
        finish()
    }

    override fun onPause() {
        // parent is non-null only after a successful location fix has added the scanner to
        // cameraFl.
        cameraPaused = scannerView.parent != null
        scannerView.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (cameraPaused) {
            cameraPaused = false
            scannerView.startCamera(-1)
        }
        // Back from the location settings, the check runs again.
        if (locationSettingsOpened) {
            // The flag is cleared first, so later resumes do not repeat the location check.
            locationSettingsOpened = false
            fetchLocation()
        }
    }

    override fun handleResult(p0: Result?) {
        loadingRl.setVisible()
        // A null result is stored, and submitted, as an empty string.
        result = p0?.text ?: ""
        viewModel.authenticationRepository.submitVisit(
            p0?.text ?: "",
            latitude,
            longitude
        )
    }

    override fun onClick(p0: View?) {
        // A null view ends the handler without doing anything.
        val id = (p0 ?: return).id
        if (id == R.id.closeCv) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            300 -> {
                // An empty grantResults array, which can happen when the request is interrupted,
                // is treated the same as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationPermission()
                } else {
                    // When the camera is denied, confirming the dialog continues to the location
                    // permission check rather than asking for the camera again.
                    val listener = object : OnActionListener {
                        override fun onConfirm() {
                            checkLocationPermission()
                        }
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.access_denied))
                    builder.setMessage(getString(R.string.camera_permission_is_required_to_scan_qr_code))
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        getString(R.string.close), IntPairDialogListener(
                            this, R.string.access_denied,
                            R.string.camera_permission_is_required_to_scan_qr_code,
                            listener
                        )
                    )
                    builder.show()
                }
            }

            // This handles the location permission result requested in checkLocationPermission.
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation()
                } else {
                    // Confirming re-runs checkLocationPermission, which asks for the permission
                    // again while it is still denied.
                    val listener = object : OnActionListener {
                        override fun onConfirm() {
                            checkLocationPermission()
                        }
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.access_denied))
                    builder.setMessage(
                        getString(
                            R
                                .string
                                .location_permission_is_required_to_access_branch_your_company
                        )
                    )
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        getString(R.string.close), IntPairDialogListener(
                            this, R.string.access_denied,
                            R
                                .string
                                .location_permission_is_required_to_access_branch_your_company,
                            listener
                        )
                    )
                    builder.show()
                }
            }
        }
    }

    /**
     * This is the second step of the chain. It goes to fetchLocation at once if fine location is
     * already granted, and otherwise requests it under code 100.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 100
            )
        }
    }

    /**
     * The lint check is suppressed here. The call paths check location permission first, and a
     * SecurityException from the provider is caught below.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        // The camera starts before the location checks, but the preview shows only once the view
        // is added to cameraFl.
        scannerView.startCamera(-1)

        var locationMode = 0

        try {
            // On API 28 and later, either GPS or the network provider being on is enough. Earlier
            // versions require the LOCATION_MODE setting to be exactly high accuracy. For example,
            // battery-saving mode on API 27 opens the settings dialog.
            if (VERSION.SDK_INT >= VERSION_CODES.P) {
                val lm =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ) {
                    showLocationSettingsDialog()
                    return
                }
            } else {
                locationMode =
                    Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
                if (locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    showLocationSettingsDialog()
                    return
                }
            }
        } catch (e: SettingNotFoundException) {
            e.printStackTrace()
            val lm =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                showLocationSettingsDialog()
                return
            }
        }

        try {
            //Create the Task to get the last location.
            loadingRl.setVisible()
            // lastLocation can complete with a null result, for example when no fix has been
            // cached.
            val locationTask =
                LocationServices.getFusedLocationProviderClient(this).lastLocation
            locationTask.addOnCompleteListener { task: Task<Location?> ->
                if (task.isSuccessful) {
                    location = task.result
                    try {
                        // With no cached position, requestLocation asks for a fresh one instead.
                        if (location == null) {
                            requestLocation(this)
                        } else if (location!!.isFromMockProvider) {
                            loadingRl.setGone()
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle(getString(R.string.access_denied))
                            builder.setMessage(getString(R.string.fake_location_detected))
                            builder.setCancelable(true)
                            builder.setPositiveButton(R.string.close, null)
                            builder.show()
                        } else {
                            loadingRl.setGone()
                            // The coordinates are stored as Double text, such as "-6.2", and the
                            // scanner is then shown so scanning can begin.
                            latitude = location?.latitude.toString()
                            longitude = location?.longitude.toString()
                            cameraFl.addView(scannerView)
                        }
                    } catch (nullPointerException: NullPointerException) {
                        requestLocation(this)
                        nullPointerException.printStackTrace()
                    }
                } else {
                    requestLocation(this)
                }
            }
        } catch (securityException: SecurityException) {
            securityException.printStackTrace()
            loadingRl.setGone()
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.request_error)
            builder.setMessage(getText(R.string.failed_to_retrieve_location))
            builder.setPositiveButton(R.string.close, null)
            builder.show()
        }
    }

    /**
     * This asks the user to turn location on. The listener's onNegative sets
     * locationSettingsOpened and opens the system location settings, so onResume runs
     * fetchLocation again on return. onPositive does nothing.
     */
    private fun showLocationSettingsDialog() {
        val listener = object : DualActionListener {
            override fun onNegative() {
                locationSettingsOpened = true
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            override fun onPositive() {
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.warning))
        builder.setMessage(getString(R.string.set_location_mode_to_high_accuracy))
        builder.setCancelable(false)
        // Both buttons get a DialogButtonListener2 with the same string ids and listener, and
        // differ only in the first argument, 0 or 1.
        builder.setPositiveButton(
            getString(R.string.go_to_location_setting), DialogButtonListener2(
                0, R.string.warning, R.string.set_location_mode_to_high_accuracy,
                R.string.go_to_location_setting, R.string.cancel,
                this, listener
            )
        )
        builder.setNegativeButton(
            getString(R.string.cancel), DialogButtonListener2(
                1, R.string.warning, R.string.set_location_mode_to_high_accuracy,
                R.string.go_to_location_setting, R.string.cancel,
                this, listener
            )
        )
        builder.show()
    }

    companion object {
        private val defaultRequestCode = 0

        // Requests a single fresh position when no last known location is usable
        private fun requestLocation(activity: RegisterQrCodeActivity) {
            // The request accepts no cached position (maximum age 0), takes 3 samples, is not
            // persisted, and hands the result to RegisterLocationCallback.
            val request = TSCurrentPositionRequest.Builder(activity)
                .setMaximumAge(0L)
                .setTimeout(20)
                .setSamples(3)
                .setPersist(false)
                .setCallback(RegisterLocationCallback(activity))
                .build()
            // If getBgGeo returns null, no position is requested.
            activity.viewModel.authenticationRepository.getBgGeo()?.getCurrentPosition(request)
        }
    }
}

/*
 * Scans a QR code with the camera and sends the decoded text to HomeRepository to clock in or out.
 * A QrResultObserver of this activity watches the repository's QR result LiveData and handles the
 * outcome. The scanner view is added to the layout only once camera permission is held, either at
 * creation or after the permission request returns. onPause and onResume stop and restart the
 * camera, and cameraPaused records whether a restart is due.
 */
package co.evnero.bossemployee.module.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.employee.viewmodel.HomeRepository
import app.ext.setVisible
import app.home.QrResultObserver
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import com.google.gson.Gson
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.koin.android.ext.android.inject

/**
 * Scans a branch's clocking QR code. The scanned text is sent to the home repository, and
 * QrResultObserver opens clocking for the log type passed in the "logType" extra (a LogType name)
 * or shows why it cannot.
 */
class ScanQRActivity : BaseActivity(), ZXingScannerView.ResultHandler, View.OnClickListener {

    val tag = "ScanQRActivity"

    val gson = Gson()

    /**
     * Created in onCreate before the permission check, so onPause and onResume can always reach
     * it. It may still have no parent if permission has not been granted.
     */
    lateinit var scannerView: ZXingScannerView

    /**
     * Set from the intent in onCreate. It is public, so the observer built from this activity can
     * read it.
     */
    var logType: String? = null

    /**
     * True only between onPause and the following onResume, so the camera is restarted only after
     * it was actually stopped.
     */
    private var cameraPaused = false

    private val homeRepository: HomeRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)

        logType = intent?.getStringExtra("logType")
        // The safe call means that if the repository exposes no LiveData, no observer is attached
        // and results are never handled.
        homeRepository.clockingQrLiveData?.observe(this, QrResultObserver(this))

        scannerView = ZXingScannerView(this)
        scannerView.setAutoFocus(true)
        scannerView.setResultHandler(this)
        // Without permission, scanning waits for onRequestPermissionsResult, which must see the
        // same request code, 300.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanner()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 300)
        }
        findViewById<CardView>(R.id.closeCv).setOnClickListener(this)
    }

    private fun startScanner() {
        findViewById<FrameLayout>(R.id.cameraFl).addView(scannerView)
        // The same camera id, -1, is passed here and on resume, so both start the same camera.
        scannerView.startCamera(-1)
        cameraPaused = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 300) return
        // An empty grantResults array, as when the request is interrupted, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanner()
        } else {
            // The dialog cannot be cancelled, so its close button, which finishes the activity, is
            // the only way out.
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.access_denied))
                .setMessage(getString(R.string.camera_permission_is_required_to_scan_qr_code))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.close)) { _, _ -> finish() }
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The parent check skips the restart when the scanner was never added because permission
        // is still pending or was denied.
        if (cameraPaused && scannerView.parent != null) {
            scannerView.startCamera(-1)
        }
        cameraPaused = false
    }

    override fun onPause() {
        // The camera is released before super.onPause.
        scannerView.stopCamera()
        cameraPaused = true
        super.onPause()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.closeCv) {
            finish()
        }
    }

    /**
     * Shows the loading overlay before the request starts. A null result is sent as an empty
     * string instead of being dropped.
     */
    override fun handleResult(rawResult: Result?) {
        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        homeRepository.clockByQr(rawResult?.text ?: "")
    }
}

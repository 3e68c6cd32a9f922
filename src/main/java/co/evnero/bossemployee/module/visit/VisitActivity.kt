/*
 * A QR scanning screen for visits: a ZXingScannerView preview decodes codes and passes their text
 * to VisitViewModel.submitQrCode. Results come back through the visitInfo and visitStatus
 * LiveData, which are handled by observer objects bound to this activity. The camera permission is
 * checked on create. If it is missing, the preview is attached only once the request with code 300
 * is granted; otherwise a non-cancelable dialog explains the denial. Pause and resume stop and
 * restart the camera, using the view's attachment as the record of whether it was running.
 */
package co.evnero.bossemployee.module.visit

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.main2.BaseActivity
import app.visit.LogVisitObserver
import app.visit.QrCodeVisitObserver
import app.visit.VisitViewModel
import app.ext.setVisible
import app.feature.config.IntPairDialogListener
import app.feature.config.OnActionListener
import app.util.ui.AppUiUtils.showDialogWithNegativeButton

import co.evnero.bossemployee.R

import com.google.zxing.Result
import com.google.gson.Gson
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class VisitActivity : BaseActivity(), ZXingScannerView.ResultHandler, View.OnClickListener {

    val viewModel by viewModel<VisitViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visit_qr_code)

        viewModel.visitInfo.observe(this, QrCodeVisitObserver(this))
        viewModel.visitStatus.observe(this, LogVisitObserver(this))

        // The scanner is built before the permission check so the permission callback, pause and
        // back handling can all use it, whichever branch runs.
        scannerView = ZXingScannerView(this@VisitActivity)
        scannerView.setAutoFocus(true)
        scannerView.setResultHandler(this@VisitActivity)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Log.d("AADAA", "doRequestCameraPermission: 111")
            val cameraFl = findViewById<FrameLayout>(R.id.cameraFl)
            cameraFl.addView(scannerView)
            scannerView.startCamera(-1)
        } else {
            Log.d("AADAA", "doRequestCameraPermission: 222")
            // Request code 300 must match the branch in onRequestPermissionsResult, or the grant
            // is never acted on.
            ActivityCompat.requestPermissions(
                this@VisitActivity,
                arrayOf(Manifest.permission.CAMERA),
                300
            )
        }
        findViewById<CardView>(R.id.closeCv).setOnClickListener(this@VisitActivity)
    }

    val tag = "ClockingActivity"

    lateinit var scannerView: ZXingScannerView

    val helper: Gson = Gson()

    private var cameraPaused = false

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            300 -> {
                Log.d("AADAA", "doRequestCameraPermission: 333")
                // An empty result array counts as a denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.d("AADAA", "doRequestCameraPermission: 444")
                    val cameraFl = findViewById<FrameLayout>(R.id.cameraFl)
                    cameraFl.addView(scannerView)
                    scannerView.startCamera(-1)
                } else {
                    Log.d("AADAA", "doRequestCameraPermission: 555")
                    val listener = CloseListener()
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.access_denied))
                    builder.setMessage(getString(R.string.camera_permission_is_required_to_scan_qr_code))
                    builder.setCancelable(false)
                    showDialogWithNegativeButton(
                        builder,
                        getString(R.string.close),
                        IntPairDialogListener(
                            this,
                            R.string.access_denied,
                            R.string.camera_permission_is_required_to_scan_qr_code,
                            listener
                        )
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        scannerView.stopCamera()
        finish()
    }

    override fun onPause() {
        // The scanner has a parent only after it was added to cameraFl, that is after permission
        // was granted. For example, pausing while the permission prompt is open gives false, so
        // onResume will not start a camera it has no permission for.
        cameraPaused = scannerView.parent != null
        scannerView.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (cameraPaused) {
            // The flag is cleared so the next pause evaluates it again.
            cameraPaused = false
            scannerView.startCamera(-1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeCv -> {
                finish()
            }
        }
    }


    /**
     * onConfirm is empty, so closing the denial dialog triggers nothing further from this
     * listener.
     */
    class CloseListener : OnActionListener {
        override fun onConfirm() {
        }
    }

    override fun handleResult(rawResult: Result?) {
        val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setVisible()
        // A null scan result is submitted as an empty string. The loading overlay is shown first,
        // so it covers the screen while the submission is handled.
        viewModel.submitQrCode(rawResult?.text ?: "")
    }
}

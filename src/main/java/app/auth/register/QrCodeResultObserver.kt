package app.auth.register

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.module.authentication.RegisterFormActivity
import co.evnero.bossemployee.module.authentication.RegisterQrCodeActivity
import com.google.gson.Gson

/**
 * Handles the server's answer to a scanned registration code: an error is shown and the scanner
 * resumes; a valid code opens the register form with the company data and the scanned key.
 */
class QrCodeResultObserver(private val activity: RegisterQrCodeActivity) : Observer<Resource<QrCodeResponse>> {
    override fun onChanged(resource: Resource<QrCodeResponse>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (resource == null) return
        // The server reports success as error "0"; any other value is shown as the message.
        val message = resource.errorMessage
            ?: resource.data!!.error.takeIf { it != "0" }
        if (message != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(message)
                .setPositiveButton(R.string.close, null)
                .show()
            activity.scannerView.resumeCameraPreview(activity)
        } else {
            // RegisterFormActivity reads these two extras back.
            val intent = Intent(activity, RegisterFormActivity::class.java)
            intent.putExtra("dataRegister", Gson().toJson(resource.data!!.data))
            intent.putExtra("KEY", activity.result)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}

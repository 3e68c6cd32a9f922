/*
 * Handles the result of a lead status request for LeadInfoActivity, first hiding the loadingRl
 * overlay on every emission, including a null one. A transport error message opens a request error
 * dialog, and a successful StatusResponse is then checked again through its own error field. The
 * activity finishes only when that field is null or "0", so the screen closes only on a reported
 * success.
 */
package app.crm.leaddetails

import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity

class LeadStatusObserver<T>(private val activity: LeadInfoActivity): Observer<T> {

    override fun onChanged(t: T) {
        var successful = false
        val res = t as Resource<*>?

        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        if (res != null) {
            if (res.data != null || res.errorMessage != null) {
                if (res.errorMessage != null) {
                    val errorMsg = res.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setTitle(R.string.request_error)
                    alertDialog.setMessage(errorMsg)
                    alertDialog.showDialogWithButtonListener(R.string.close, null)
                } else {
                    successful = true
                }
            }
        }

        if (successful) {
            val data = res?.data as StatusResponse?
            if (data?.error != null&&data.error != "0") {
                val errorMsg = data.error
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(R.string.request_error)
                alertDialog.setMessage(errorMsg)
                alertDialog.showDialogWithButtonListener(R.string.close, null)
            } else {
                activity.finish()
            }
        }
    }
}

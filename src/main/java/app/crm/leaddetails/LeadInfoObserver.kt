/*
 * Handles a lead lookup result for LeadInfoActivity. An error message opens a request error
 * dialog, while data without an error replaces the activity's lead with the first entry of the
 * returned LeadList and rebinds its views. A null result, a result with neither data nor error,
 * and a successful list with no leads are all ignored.
 */
package app.crm.leaddetails

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.util.ui.showDialogWithButtonListener

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.module.crm.leaddetails.basicinfo.LeadInfoActivity

class LeadInfoObserver<T>(private val activity: LeadInfoActivity): Observer<T> {

    override fun onChanged(t: T) {
        var successful = false
        val res = t as Resource<*>?

        if (res != null) {
            if (res.data != null || res.errorMessage != null) {
                if (res.errorMessage == null)
                    successful = true
                else {
                    val errorMsg = res.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setTitle(R.string.request_error)
                    alertDialog.setMessage(errorMsg)
                    alertDialog.showDialogWithButtonListener(R.string.close, null)
                }
            }
        }

        if (successful) {
            val data = res?.data as LeadList?
            if(data!=null&&!data?.leads.isNullOrEmpty()){
            // Assigned before bindViews is called, so the rebind sees the new lead.
            activity.leadDetails = data?.leads?.get(0)!!
            activity.bindViews()
            }

        }
    }
}

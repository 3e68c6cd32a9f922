/*
 * Reacts to the result of deleting a lead company. Every emission first hides the loading overlay,
 * and a null resource stops there. A resource carrying a request error message is shown in an
 * error dialog. Otherwise the returned status is checked: a clean status reloads the lead company
 * list through the repository and closes the details activity, while any other error code is shown
 * to the user.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.Utils
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.crm.leadcompany.LeadCompanyDetailsActivity

class DeleteCompanyObserver<T>(val activity: LeadCompanyDetailsActivity): Observer<T> {
    override fun onChanged(t: T) {
        // Unchecked cast, so this observer must only be attached to data holding
        // Resource<StatusResponse>.
        val resource = t as Resource<StatusResponse>?
        val context: Context = activity

        activity.findViewById<RelativeLayout>(R.id.loadingRl).apply {
            Utils.setGone(this)
        }

        // True when the resource carries data or an error; a null resource returns early, after
        // the overlay is already hidden.
        val isSuccessful = resource?.let {
            resource.data != null || resource.error != null
        }?: return

        if (isSuccessful) {
            if (resource.errorMessage != null) {
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data, ))
                }.let {
                    AppUiUtils.showDialogWithButtonListener(it, R.string.close, null)
                }
            } else {
                val create = resource.data!!

                // "0" or no error code means the company was deleted
                if (create.error == null || create.error == "0") {
                    activity.viewModel.apply {
                        crmRepository.fetchLeadCompanies()
                    }
                    activity.finish()
                } else {
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(create.error)
                    }.let {
                        AppUiUtils.showDialogWithButtonListener(it, R.string.close, null)
                    }
                }
            }
        }
    }
}

/*
 * Handles each company emission for CompanyProfileActivity. It hides the loading view first. If
 * the resource has an error message, it shows a request-error dialog. Otherwise it stores the
 * company on the activity and then either shows the error carried inside the company or asks the
 * activity to bind it. A null emission only hides the loader.
 */
package app.companyprofile

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.module.settings.companyprofile.CompanyProfileActivity
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import kotlinx.android.synthetic.main.activity_company_profile.*

class CompanyProfileObserver<T>(
    private val activity: CompanyProfileActivity
):Observer<T>{

    override fun onChanged(t: T) {
        // The cast is unchecked, so the observed LiveData must emit Resource<Company?> values.
        t as Resource<Company?>?
        activity.loadingRl.setGone()
        if (t != null) {
            if (t.errorMessage != null) {
                val errorMessage =
                    t.errorMessage!!
                AppUiUtils.showDialogWithButtonListener(
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(errorMessage)
                    },
                    R.string.close, null)
            } else {
                activity.company =
                    t.data!!
                // The company is already stored on the activity at this point, so it is kept even
                // when it holds an error.
                if (activity.company.error != null) {
                    val errorMessage =
                        activity.company.error!!
                    AppUiUtils.showDialogWithButtonListener(
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.request_error)
                            setMessage(errorMessage)
                        },
                        R.string.close, null)
                } else {
                    activity.bindCompany()
                }
            }
        }
    }
}

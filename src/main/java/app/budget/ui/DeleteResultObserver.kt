/*
 * Handles the result of deleting a budget usage on BudgetUsageDetailActivity. Once
 * AppHelper.handleResponseError lets a result through, its data is read as a StatusResponse: an
 * error other than "0" is shown in a dialog and the screen stays open, while "0" shows the success
 * text as a toast and finishes the activity.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ext.Resource
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity

class DeleteResultObserver<T> internal constructor(
    private val activity: BudgetUsageDetailActivity
) : Observer<Resource<T>> {

    override fun onChanged(result: Resource<T>?) {
        val layout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden for every result, before handleResponseError decides whether to go on.
        layout.setGone()

        if (AppHelper.handleResponseError(activity, result)) {
            // Null data throws on !!, and data of any other type throws on the cast.
            @Suppress("UNCHECKED_CAST")
            val response = (result?.data!!) as StatusResponse

            if (response.error != "0") {
                AlertDialog.Builder(activity).setTitle(R.string.request_error).setMessage(response.error!!)
                    .setPositiveButton(R.string.close, null).show()
            } else {
                Toast.makeText(activity, response.success, Toast.LENGTH_SHORT).show()

                activity.finish()
            }
        }
    }

}

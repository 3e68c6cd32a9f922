/*
 * Handles the budget submit result. It hides the loading overlay and shows either the resource's
 * error message or the server's error text in a dialog. On success it shows the success text in a
 * toast and finishes the activity.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity

class SubmitResultObserver<T>(
    private val activity: BudgetUsageCreateActivity
) : Observer<T> {
    override fun onChanged(data: T) {
        data as Resource<StatusResponse>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context = activity as Context
        // Only a resource carrying data or an error is looked at; an error message is shown instead
        var dataValid = false
        if (data != null && (data.data != null || data.error != null)) {
            if (data.errorMessage == null) {
                dataValid = true
            } else {
                val errorMessage =
                    data.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                context.showDialogWithButtonListener(
                    R.string.request_error,
                    errorMessage,
                    btnTextId = R.string.close
                )
            }
        }

        if (dataValid) {
            val statusResponse = data?.data

            // If only the resource's error was set, there is no response here and nothing further
            // happens.
            if (statusResponse != null) {
                // Only an error value of "0" counts as success; a null error also lands here and
                // shows a dialog with an empty message.
                if (statusResponse.error != "0") {
                    context.showDialogWithButtonListener(
                        R.string.request_error,
                        statusResponse.error ?: "",
                        btnTextId = R.string.close
                    )
                } else {
                    Toast.makeText(activity, statusResponse.success, Toast.LENGTH_SHORT).show()
                    // Finishing closes the create screen only after the server reported success.
                    activity.finish()
                }
            }
        }
    }
}

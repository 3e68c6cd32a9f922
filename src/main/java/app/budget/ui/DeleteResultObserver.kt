package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.process
import app.ext.setGone
import app.util.ui.showErrorDialog
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity

class DeleteResultObserver<T> internal constructor(
    private val activity: BudgetUsageDetailActivity
) : Observer<Resource<T>> {

    override fun onChanged(result: Resource<T>?) {
        val layout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden for every result, before process decides whether to go on.
        layout.setGone()

        if (result.process(activity)) {
            @Suppress("UNCHECKED_CAST")
            val response = (result?.data!!) as StatusResponse

            // An error of "0" means success: show the success text and close the screen.
            if (response.error != "0") {
                showErrorDialog(activity, response.error!!)
            } else {
                Toast.makeText(activity, response.success, Toast.LENGTH_SHORT).show()

                activity.finish()
            }
        }
    }

}

/*
 * Handles the claim-type response for ClaimManageActivity. On every call it hides the loading
 * overlay. If the Resource carries an error message, it shows that message in a dialog. Otherwise
 * it stores a non-null data list in activity.claimTypes.
 */
package app.claim.list

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.module.claim.ClaimManageActivity

/**
 * Stores the list received from the server in the activity
 */
class ClaimListObserver<T>(private val activity: ClaimManageActivity) : Observer<T>
{
    /**
     * A null Resource, or one holding neither data nor an error, changes nothing beyond hiding the
     * overlay.
     */
    override fun onChanged(t: T)
    {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var shouldContinue = false

        if (response != null && (response.data != null || response.errorMessage != null))
        {
            if (response.errorMessage != null)
            {
                val errorMessage = response.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMessage)
                AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
            }
            else
            {
                shouldContinue = true
            }
        }

        if (shouldContinue)
        {
            // The cast is unchecked, so the element type is not verified here. A null list keeps
            // the previous claimTypes.
            val claimTypes = response!!.data as List<ClaimType>?
            if (claimTypes != null)
            {
                activity.claimTypes = claimTypes
            }
        }
    }
}

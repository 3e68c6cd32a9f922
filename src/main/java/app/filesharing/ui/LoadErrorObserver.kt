/*
 * Hides the loading overlay whenever a result arrives. It then shows an error dialog if the result
 * carries an error message, or closes the permission screen when the result completed without one.
 * Null results, and results with neither data nor error, change nothing beyond hiding the overlay.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity

class LoadErrorObserver<T>(val activity: FilePermissionActivity): Observer<T>{
    override fun onChanged(t: T) {
        val resource = (t as Resource<*>?)
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val message = resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            } else {
                activity.finish()
            }
        }
    }
}

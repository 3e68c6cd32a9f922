/*
 * On each storage emission, this either shows the error message in a dialog or draws the quota:
 * the progress bar, a "used of available (percent%)" label in KB, MB or GB, and any pending
 * upload. The pending URI is cleared before it is checked. If the file is larger than the space
 * left, a dialog says so; otherwise FileActivity.uploadFile starts the upload. Any exception
 * during that check shows its message in a request-error dialog.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.module.filesharing.FileActivity
import java.io.File
import java.util.Locale

class StorageLeftObserver(private val activity: FileActivity) : Observer<Resource<StorageLeft>?> {

    override fun onChanged(response: Resource<StorageLeft>?) {
        val context: Context = activity

        // True only when the resource has data or an error but no error message; null or empty
        // resources give false silently.
        val isResultNoError = response?.let { result ->
            if (result.data != null || result.error != null) {
                if (result.errorMessage == null) {
                    true
                } else {
                    val message = result.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(context).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                        setPositiveButton(R.string.close, null)
                    }.create().show()
                    false
                }
            } else {
                false
            }
        } ?: false

        if (isResultNoError) {
            val storageLeft = response!!.data!!

            activity.findViewById<ProgressBar>(R.id.storageLeftPb).apply {
                // The bar is full when nothing is left or available is zero or less; otherwise it
                // shows used over available, truncated, so 512 MB used of 2048 MB gives 25.
                if (storageLeft.left!!.toDouble() <= 0 || storageLeft.available!!.toDouble() <= 0) {
                    progress = 100
                } else {
                    val usedStorage = storageLeft.used!!.toDouble()
                    val storage = storageLeft.available!!.toDouble()
                    progress = (usedStorage / storage * 100).toInt()
                }
            }

            // When available is positive, the percent keeps two decimals in Locale.US, so 1 used
            // of 3 available gives "33.33".
            val percentText = if (storageLeft.available!!.toDouble() <= 0) String.format(Locale.US, "%.2f", ((storageLeft.used!!.toDouble() / 0.1) * 100))
            else String.format(Locale.US, "%.2f", ((storageLeft.used!!.toDouble() / storageLeft.available!!.toDouble()) * 100))

            // After the first step, each size is divided by 1024 at most twice, stopping at GB:
            // 5368709120 bytes gives 5242880 KB, then 5120 MB, then "5.00 GB".
            val availableBytes = 1024.0
            // Sizes arrive in bytes; the first division gives kilobytes
            var availableDouble = storageLeft.available!!.toDouble() / availableBytes
            var availableMeasurement = "KB"
            var usedDouble = storageLeft.used!!.toDouble() / availableBytes
            var usedMeasurement = "KB"

            if (availableDouble >= availableBytes) {
                availableDouble /= availableBytes
                availableMeasurement = "MB"
            }
            if (availableDouble >= availableBytes) {
                availableDouble /= availableBytes
                availableMeasurement = "GB"
            }

            // Used and available are scaled separately, so the label can mix units, as in "900.00
            // MB of 5.00 GB".
            if (usedDouble >= availableBytes) {
                usedDouble /= availableBytes
                usedMeasurement = "MB"
            }
            if (usedDouble >= availableBytes) {
                usedDouble /= availableBytes
                usedMeasurement = "GB"
            }

            activity.findViewById<TextView>(R.id.storageLeftTv).apply {
                StringBuilder().append(
                    String.format(Locale.US, "%.2f", usedDouble)
                ).append(' ')
                    .append(usedMeasurement)
                    .append(' ')
                    .append(activity.getString(R.string.of))
                    .append(' ')
                    .append(String.format(Locale.US, "%.2f", availableDouble))
                    .append(' ')
                    .append(availableMeasurement)
                    .append(' ')
                    .append('(')
                    .append(percentText)
                    .append("%)")
                    .toString()
                    .apply { text = this }
            }

            activity.let { mainActivity ->
                activity.pendingUri?.let {
                    try {
                        // Cleared before the size check, so neither a dialog nor a failure retries
                        // the same URI on the next emission.
                        mainActivity.pendingUri = null
                        // Compares the space left with the length of the file at the URI's path.
                        if (storageLeft.left!!.toLong() < File(it.path!!).length())
                            AlertDialog.Builder(mainActivity).apply {
                                setTitle(mainActivity.getString(R.string.not_enough_space))
                                setMessage(mainActivity.getString(R.string.storage_notenough))
                                setCancelable(true)
                                setPositiveButton(R.string.close, null)
                            }.create().show()
                        else {
                            FileActivity.uploadFile(mainActivity, it, activity, activity)
                        }
                    } catch (exception: Exception) {
                        // Errors such as a non-numeric left value or a null path land here, and
                        // this path also clears the pending URI.
                        mainActivity.pendingUri = null
                        exception.printStackTrace()
                        AlertDialog.Builder(mainActivity).apply {
                            setTitle(R.string.request_error)
                            setMessage(exception.localizedMessage)
                            setPositiveButton(R.string.close, null)
                        }.create().show()
                    }
                }
            }
        }
    }
}

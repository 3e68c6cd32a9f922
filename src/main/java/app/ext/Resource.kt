package app.ext

import android.content.Context
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.R

/**
 * errorMessage wins. With no message and null data, the fixed empty-data text is returned;
 * otherwise the result is null.
 */
class Resource<T>(@JvmField val data: T? = null, @JvmField val error: String? = null) {

    /** The Java observers read both forms: the fields and these getters. */
    fun getData(): T? = data
    fun getError(): String? = error

    val errorMessage: String?
        @JvmName("errorMessageValue") get() = getErrorMessage()

    fun getErrorMessage(): String? {
        return when {
            error != null -> error
            data == null -> "Empty response data."
            else -> null
        }
    }

    /**
     * Returns this resource when it carries no error message; otherwise passes the message to
     * onError and returns null.
     */
    fun isSuccess(onError: (String?) -> Unit): Resource<T>? {
        val message = errorMessage
        if (message == null) return this
        onError(message)
        return null
    }

    /**
     * True when this resource carries data or an error and no error message. A message is shown
     * in a request-error dialog and gives false, as does a resource with neither data nor error.
     */
    fun handleForGeneralAPI(context: Context): Boolean {
        if (data == null && error == null) return false
        val message = errorMessage ?: return true
        AlertDialog.Builder(context)
            .setTitle(R.string.request_error)
            .setMessage(message)
            .setPositiveButton(R.string.close, null)
            .show()
        return false
    }
}

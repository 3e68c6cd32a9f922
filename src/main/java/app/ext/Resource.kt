package app.ext

/**
 * errorMessage wins. With no message and null data, the fixed empty-data text is returned;
 * otherwise the result is null.
 */
class Resource<T>(val data: T? = null, val error: String? = null) {

    val errorMessage: String?
        @JvmName("errorMessageValue") get() = getErrorMessage()

    fun getErrorMessage(): String? {
        return when {
            error != null -> error
            data == null -> "Empty response data."
            else -> null
        }
    }
}

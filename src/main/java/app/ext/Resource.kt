package app.ext

/**
 * errorMessage wins. With no message and null data, the fixed empty-data text is returned;
 * otherwise the result is null.
 */
class Resource<T>(val data: T?, private val errorMessage: String? = null) {

    fun getErrorMessage(): String? {
        return when {
            errorMessage != null -> errorMessage
            data == null -> "Empty response data."
            else -> null
        }
    }
}

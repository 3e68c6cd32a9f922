/*
 * Lets a caller receive a single Boolean result through onResult.
 */
package app.absence.callback2

interface BooleanCallback {
    fun onResult(result: Boolean)
}

/*
 * A single-method callback that receives one non-null string result.
 */
package app.home

interface StringCallback {
    fun onResult(value: String)
}

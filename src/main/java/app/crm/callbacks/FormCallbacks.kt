/*
 * Four form callbacks; only onSubmit carries data, five strings in order.
 */
package app.crm.callbacks

interface FormCallbacks {
    fun onPrevious()
    fun onNext()
    fun onSubmit(first: String, second: String, third: String, fourth: String, fifth: String)
    fun onReset()
}

/*
 * Single-method callback that reports a new String value to its implementer.
 */
package app.crm.leads.listeners

interface StringCallback {
    fun onValueChanged(value: String)
}

/*
 * Callbacks for a cancel action and an add action, neither of which takes an argument.
 */
package app.leads.listeners

interface ContactActionListener{
    fun onCancelClick()
    fun onAddClick()
}

/*
 * Declares a single no-argument action that implementers run through execute.
 */
package app.crm.handover.ui

interface Callback {
    fun execute()
}

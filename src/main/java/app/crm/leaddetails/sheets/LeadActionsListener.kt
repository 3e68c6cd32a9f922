/*
 * The four actions LeadActionsSheet forwards its row taps to; LeadActionsDispatcher implements
 * them.
 */
package app.crm.leaddetails.sheets

interface LeadActionsListener {
    fun showHandoverSheet()
    fun showChangeStatusSheet()
    fun showDealsSheet()
    fun showNotesSheet()
}

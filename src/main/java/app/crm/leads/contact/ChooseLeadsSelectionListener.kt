/*
 * Copies a contact's toggled isRead flag onto the matching entry in the activity's contacts list
 * and refreshes the adapter. It then adds or removes the contact in selectedContacts and redraws
 * the chips.
 */
package app.crm.leads.contact

import app.leads.listeners.ContactSelectListener
import app.model.payload.Lead
import co.evnero.bossemployee.module.crm.leadsbook.ChooseLeadsActivity

class ChooseLeadsSelectionListener(private val activity: ChooseLeadsActivity) :
    ContactSelectListener {
    override fun onContactSelected(bc: Lead) {
        // Matching uses equals, so bc may be a different instance; a contact not in the list gives
        // -1 and the next line throws.
        val index = activity.contacts.indexOf(bc)
        activity.contacts[index].isRead = bc.isRead
        activity.adapter.notifyDataSetChanged()
        if (bc.isRead) activity.selectedContacts.add(bc) else activity.selectedContacts.remove(bc)
        activity.renderChips()
    }
}

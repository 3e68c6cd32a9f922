package app.leads.adapters

import android.view.View
import app.model.payload.Lead

/**
 * Flips isRead on the same Lead object that the adapter's list holds.
 */
class ContactClickListener(private val adapter: ContactAdapter, private val contact: Lead): View.OnClickListener{
    override fun onClick(view: View) {
        // Toggle the check state before notifying the listener
        contact.apply { isRead = !isRead }
        adapter.listener.onContactSelected(contact)
    }
}

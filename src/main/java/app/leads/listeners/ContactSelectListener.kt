/*
 * Callback that receives the Lead tapped in ContactAdapter after its isRead has been flipped.
 */
package app.leads.listeners

import app.model.payload.Lead

interface ContactSelectListener{
    fun onContactSelected(contact: Lead)
}

/*
 * On a click, shows a ChooseBroadcastDialog whose listener turns the current leads and lead
 * companies into one flat list of Lead contacts and opens ChooseLeadsActivity with it. The
 * onAddClick branch keeps only entries with a phone number and sets "isSms" to true. The
 * onCancelClick branch keeps only entries with an e-mail address and sets it to false. Both
 * branches read activity.viewModel.data when the choice is made, not when the dialog opens.
 */
package app.crm.leads.contact

import android.content.Intent
import android.view.View
import app.leads.listeners.ContactActionListener
import app.model.payload.Lead
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leadsbook.ChooseLeadsActivity
import co.evnero.bossemployee.module.crm.leadsbook.LeadsBookActivity
import com.google.gson.Gson

class BroadcastButtonClickListener(private val activity: LeadsBookActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = ChooseBroadcastDialog()
        dialog.listener = object : ContactActionListener {
            // The listener is assigned before show, so the dialog's onCreate finds it initialized.
            override fun onAddClick() {
                val selectedLead = ArrayList<Lead>()
                // If data or a list is null the loop is skipped, and the next screen gets an empty
                // list serialized as "[]". Leads need a non-blank hp, and their leadNo, leadName
                // and title must be non-null or the !! throws.
                activity.viewModel.data?.leadList?.forEach { lead ->
                    if (!lead.hp.isNullOrBlank())
                        selectedLead.add(Lead(
                            lead.leadNo!!,
                            lead.leadName!!,
                            lead.title!!,
                            lead.hp,
                            null,
                            false,
                            false
                        ))
                }
                // Companies get the R.string.company text as their title and true as the sixth
                // argument, where individual leads get false.
                activity.viewModel.data?.leadCompanyList?.forEach { lead ->
                    if (!lead.phoneNumber.isNullOrBlank())
                        selectedLead.add(Lead(
                            lead.leadCompanyNo,
                            lead.leadCompanyName,
                            activity.getString(R.string.company),
                            lead.phoneNumber,
                            null,
                            true,
                            false
                        ))
                }
                // Sorts by leadName ignoring case, so "anna" comes before "Bob" even though 'B'
                // precedes 'a' in plain char order.
                selectedLead.sortWith(ContactNameOrderComparator)

                val lIntent = Intent(activity, ChooseLeadsActivity::class.java)
                // The list goes to the next activity as a Gson JSON string under "contactList",
                // next to the "isSms" flag.
                lIntent.putExtra("contactList", Gson().toJson(selectedLead))
                lIntent.putExtra("isSms", true)
                activity.startActivity(lIntent)
            }

            override fun onCancelClick() {
                val selectedLead = ArrayList<Lead>()
                // Same build as the SMS branch, but filtered on emailAddress for leads and email
                // for companies, with the phone slot left null.
                activity.viewModel.data?.leadList?.forEach { lead ->
                    if (!lead.emailAddress.isNullOrBlank())
                        selectedLead.add(Lead(
                            lead.leadNo!!,
                            lead.leadName!!,
                            lead.title!!,
                            null,
                            lead.emailAddress,
                            false,
                            false
                        ))
                }
                activity.viewModel.data?.leadCompanyList?.forEach { lead ->
                    if (!lead.email.isNullOrBlank())
                        selectedLead.add(Lead(
                            lead.leadCompanyNo,
                            lead.leadCompanyName,
                            activity.getString(R.string.company),
                            null,
                            lead.email,
                            true,
                            false
                        ))
                }
                // ContactNameComparator compares exactly like ContactNameOrderComparator, so both
                // branches give the same order.
                selectedLead.sortWith(ContactNameComparator)

                val lIntent = Intent(activity, ChooseLeadsActivity::class.java)
                lIntent.putExtra("contactList", Gson().toJson(selectedLead))
                lIntent.putExtra("isSms", false)
                activity.startActivity(lIntent)
            }
        }
        dialog.show(activity.supportFragmentManager, null)

    }
}

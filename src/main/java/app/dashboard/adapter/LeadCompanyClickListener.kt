/*
 * Click handler that forwards its fixed LeadCompany to the callback, whatever view was clicked.
 */
package app.dashboard.adapter

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class LeadCompanyClickListener(
    private val listener: (LeadCompany) -> Unit,
    private val leadCompany: LeadCompany
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(leadCompany)
    }
}

/*
 * Filters the lead company list again each time the search text changes. It reads the search
 * field's textTrimmed and keeps the companies whose name contains it, ignoring case. It then
 * installs a fresh LeadCompanyAdapter on the RecyclerView and shows the empty image whenever that
 * adapter has no items. The fragment's leadCompanies is never changed, so clearing the search
 * brings back the full list.
 */
package app.crm.leads.contact

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.RelativeLayout
import app.leads.adapters.LeadCompanyAdapter
import co.evnero.bossemployee.R
import com.xw.repo.XEditText
import java.util.Locale

class LeadCompanySearchWatcher(private val fragment: LeadsCompanyFragment) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val filter = fragment.requireView()
            .findViewById<XEditText>(R.id.leadsCompanySearchXet)
            .textTrimmed
        // When the filter is blank, the full list is bound here, and execution then goes on into
        // the filtering below.
        if (filter.isBlank()) {
            fragment.adapter = LeadCompanyAdapter(
                fragment.requireContext(),
                fragment.leadCompanies,
                fragment.leadCompanyCounts,
                LeadCompanyClickListener(fragment)
            )
            fragment.requireView()
                .findViewById<RecyclerView>(R.id.leadsCompanyRv)
                .adapter = fragment.adapter
            fragment.requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout)
                .visibility = if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Removes from a copy while iterating the original, which avoids a
        // ConcurrentModificationException. For example, the filter "ac" keeps "Acme Ltd" and drops
        // "Beta Co".
        val filteredLeadCompanies = ArrayList(fragment.leadCompanies)
        fragment.leadCompanies.forEach {
            // Lowercasing both sides with Locale.ROOT gives the same match on every device locale,
            // for example with no Turkish dotless-i mapping.
            if (!it.leadCompanyName
                    .lowercase(Locale.ROOT)
                    .contains(filter.lowercase(Locale.ROOT))
            ) filteredLeadCompanies.remove(it)
        }
        // leadCompanyCounts is passed unfiltered alongside the filtered companies.
        fragment.adapter = LeadCompanyAdapter(
            fragment.requireContext(),
            filteredLeadCompanies,
            fragment.leadCompanyCounts,
            LeadCompanyClickListener(fragment)
        )
        fragment.requireView()
            .findViewById<RecyclerView>(R.id.leadsCompanyRv)
            .adapter = fragment.adapter
        fragment.requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout)
            .visibility = if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}

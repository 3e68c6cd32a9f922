/*
 * Filters the contact fragment's lead list as the user types in the search field. On each change
 * it rebuilds the adapter and shows the empty image when nothing matches. Only onTextChanged does
 * any work, and it reads the field's trimmed text rather than the callback's text argument.
 */
package app.crm.leads.contact

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.leads.adapters.LeadAdapter
import co.evnero.bossemployee.R
import com.xw.repo.XEditText
import java.util.Locale

class LeadSearchWatcher(private val fragment: LeadsContactFragment) :
    TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val s = fragment.requireView().findViewById<XEditText>(R.id.leadsContactSearchXet).textTrimmed

        // A blank query first installs an adapter over the full, unfiltered list; the filtering
        // pass below still runs afterwards.
        if (s.isBlank()){
            fragment.adapter = LeadAdapter(fragment.requireContext(), fragment.leads, LeadClickAdapter(fragment))

            fragment.requireView().findViewById<RecyclerView>(R.id.leadsContactRv)
                .adapter = fragment.adapter
            fragment.requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility =
                if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
        }

        // keep only leads whose name or title contains the query
        val filtered = ArrayList(fragment.leads)
        // Matching ignores case through Locale.ROOT; for example, the query "ann" keeps a lead
        // named "Joanna" whatever its title. Every lead must have a non-null name and title.
        fragment.leads.forEach {
            if (!it.leadName!!.lowercase(Locale.ROOT).contains(s.lowercase(Locale.ROOT)) &&
                !it.title!!.lowercase(Locale.ROOT).contains(s.lowercase(Locale.ROOT))) filtered.remove(it)
        }
        // The new adapter wraps the filtered copy, so fragment.leads stays whole for the next
        // query.
        fragment.adapter = LeadAdapter(fragment.requireContext(), filtered, LeadClickAdapter(fragment))

        fragment.requireView().findViewById<RecyclerView>(R.id.leadsContactRv)
            .adapter =  fragment.adapter

        fragment.requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility =
            if (fragment.adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}

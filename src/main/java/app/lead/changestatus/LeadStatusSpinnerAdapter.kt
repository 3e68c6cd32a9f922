/*
 * Spinner adapter that draws each lead status as a name beside a card tinted with the status
 * colour, for both the closed spinner and its drop-down list.
 */
package app.lead.changestatus

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.cardview.widget.CardView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatus

class LeadStatusSpinnerAdapter(
    context: Context,
    resource: Int,
    val statuses: List<LeadStatus>,
) : ArrayAdapter<LeadStatus>(context, resource, statuses) {
    /**
     * The count and the items both come from statuses, the same list handed to ArrayAdapter.
     */
    override fun getCount(): Int = statuses.size

    /**
     * A fresh row is inflated on every call and convertView is ignored. Color.parseColor throws
     * IllegalArgumentException if hexColor is not a colour string such as #FF8800.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_status_spinner, parent, false)
        val statusNameTv = view!!.findViewById<View>(R.id.leadStatusNameTv) as TextView
        statusNameTv.text = statuses[position].leadStatusName
        val cv = view.findViewById<View>(R.id.leadStatusColorCv) as CardView
        cv.setCardBackgroundColor(Color.parseColor(statuses[position].hexColor))
        return view
    }

    /**
     * Indexes the list directly, so an out-of-range position throws instead of returning null.
     */
    override fun getItem(position: Int): LeadStatus? {
        return statuses[position]
    }

    /**
     * Builds the same row as the drop-down, so the selected status looks identical in both places.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_status_spinner, parent, false)
        val statusNameTv = view!!.findViewById<View>(R.id.leadStatusNameTv) as TextView
        statusNameTv.text = statuses[position].leadStatusName
        val cv = view.findViewById<View>(R.id.leadStatusColorCv) as CardView
        cv.setCardBackgroundColor(Color.parseColor(statuses[position].hexColor))
        return view
    }


}

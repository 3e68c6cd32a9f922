/*
 * Binds lead sources to checkable rows, marking the row whose leadSourceNo equals that of
 * selectedSource. Each bind attaches a LeadSourceClickListener for that row's source, which
 * updates selectedSource and forwards the source to listener. The adapter does not redraw itself,
 * so the check moves only after it is notified.
 */
package app.syriza.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.leads.listeners.LeadSourceCallback
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSource

class LeadSourceAdapter(
    context: Context,
    private val sources: List<LeadSource>,
    var selectedSource: LeadSource?,
    val listener: LeadSourceCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = sources.size

    class LeadSourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.leadItemTv)
        val checkIcon: ImageView = view.findViewById(R.id.leadItemCheckIv)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LeadSourceViewHolder) {
            val source = sources[position]
            nameText.text = source.leadSourceName
            // If selectedSource is null, a row is checked only when its own number is null too.
            // Reused rows need both branches so that no stale check remains, and INVISIBLE keeps
            // the names aligned.
            if (source.leadSourceNo == selectedSource?.leadSourceNo) {
                checkIcon.visibility = View.VISIBLE
            } else {
                checkIcon.visibility = View.INVISIBLE
            }
            itemView.setOnClickListener(LeadSourceClickListener(this@LeadSourceAdapter, source))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_check, parent, false)
        return LeadSourceViewHolder(view)
    }
}

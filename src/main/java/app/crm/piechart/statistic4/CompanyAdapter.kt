/*
 * Shows a list of LeadCompany records as rows with the company name and a localized created-on
 * date. It hides the status color and status name views that the shared row layout contains.
 * onCreateViewHolder inflates the row, and CompanyViewHolder looks up its views once;
 * onBindViewHolder then fills them for each position. When a listener is given, each row gets a
 * CompanyItemClickListener that holds the bound company and forwards taps through the adapter's
 * listener field.
 */
package app.crm.piechart.statistic4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ext.convertDateTimeFormat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany

class CompanyAdapter(
    private val context: Context,
    private val companies: List<LeadCompany>,
    val listener: CompanyClickListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = companies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_lead_company_leads, parent, false)
        return CompanyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CompanyViewHolder.
        val currentHolder = holder as CompanyViewHolder
        val company = companies[position]

        currentHolder.statusColorCard.visibility = View.GONE
        currentHolder.statusNameText.visibility = View.GONE
        currentHolder.statusNameText.visibility = View.GONE
        currentHolder.leadNameText.text = company.leadCompanyName
        // createdOn must be non-null; the date text comes from convertDateTimeFormat.
        currentHolder.createdOnText.text = context.getString(R.string.created_on) +
                " " + company.createdOn!!.convertDateTimeFormat()

        // With a null listener no click handler is attached here, so the rows do nothing when
        // tapped.
        if (listener != null) {
            currentHolder.itemView.setOnClickListener(
                CompanyItemClickListener(this, company)
            )
        }
    }

    class CompanyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The !! makes construction fail at once if the inflated layout lacks any of these ids.
         */
        val statusColorCard = itemView.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val statusNameText = itemView.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val leadNameText = itemView.findViewById<TextView>(R.id.leadNameTv)!!
        val createdOnText = itemView.findViewById<TextView>(R.id.leadCreatedOnTv)!!
    }

}

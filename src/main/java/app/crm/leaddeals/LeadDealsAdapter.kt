package app.crm.leaddeals

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.crm.listener.DealSelectListener
import app.ext.formatDayMonthYear
import app.feature.config.AppHelper
import app.util.ui.inflateLayout
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadDeals
import kotlinx.android.synthetic.main.layout_list_lead_deals.view.*

class LeadDealsAdapter(private val context: Context, private val list: List<LeadDeals>, val listener: DealSelectListener): RecyclerView.Adapter<LeadDealsAdapter.LeadDealsViewHolder>() {

    //Berisi jumlah elemen dalam list
    override fun getItemCount() = list.size

    /**
     * Menentukan data apa saja yang masuk ke ViewHolder.
     *
     * @param holder ViewHolder yang sudah diberi custom attribute (misal dateText)
     * @param position merupakan urutan item dalam list
     */
    override fun onBindViewHolder(holder: LeadDealsViewHolder, position: Int) {
        //Pilih data ke sekian untuk ditampilkan
        val deal = list[position]

        //Set komponen agar sesuai nilai data terpilih
        holder.dateText.text = "${context.getString(R.string.created_on)} ${deal.createdOn!!.formatDayMonthYear()}"
        holder.nameText.text = deal.dealName

        //Jika remarks kosong tandai dengan "-"
        holder.remarksText.text = if (deal.remarks.isNullOrBlank()) "-" else deal.remarks
        holder.amountText.text = AppHelper.formatCurrency(context, deal.dealAmount?.toBigDecimal().toString())

        //Mendaftarkan listener untuk View
        holder.itemView.setOnClickListener(LeadDealClickListener(this, deal))
    }

    // Rows are inflated with false so that RecyclerView, not the inflater, attaches them to the
    // parent.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadDealsViewHolder {
        return LeadDealsViewHolder(parent.inflateLayout(R.layout.layout_list_lead_deals, false))
    }

    //Sebagai wadah item pada layout_list_lead_deals.xml
    class LeadDealsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Asserted once per holder, so a layout missing any of these views fails when the holder
         * is created, not during binding.
         */
        val dateText = view.leadDealsDateTv!!
        val nameText = view.leadDealsNameTv!!
        val remarksText = view.leadDealsRemarksTv!!
        val amountText = view.leadDealsAmountTv!!
    }
}

package app.crm.leaddeals

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.listener.DealActionListener
import app.ext.formatDayMonthYear
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadDeals
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_lead_deals_details.view.*

class LeadDealsDetailsDialog : DialogFragment() {

    // Filled from the arguments in onCreateDialog; reading it before then throws.
    lateinit var leadDeals: LeadDeals

    //Interface listener dimasukkan sebagai salah satu atribut
    lateinit var listener: DealActionListener

    //Setup dialog untuk deal
    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //Construct dialog pop up
        val builder = AlertDialog.Builder(requireContext())
        // Expects the deal as Gson JSON under the "leadDeals" key, the same way
        // LeadDealsItemListener supplies it.
        leadDeals = Gson().fromJson(arguments?.getString("leadDeals"), LeadDeals::class.java)
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_lead_deals_details, null)

        //Set kalimat sesuai nilai deal
        view.leadDealsDateTv.text = "${requireContext().getString(R.string.created_on)} ${leadDeals.createdOn!!.formatDayMonthYear()}"
        view.leadDealsNameTv.text = leadDeals.dealName

        //Jika remarks kosong, tandai dengan "-"
        view.leadDealsRemarksTv.text = if (leadDeals.remarks.isNullOrBlank()) "-" else leadDeals.remarks
        view.leadDealsAmountTv.text = AppHelper.formatCurrency(requireActivity(), leadDeals.dealAmount?.toBigDecimal().toString())

        //Ketika user memilih tombol edit atau delete
        view.leadDealsEditIv.setOnClickListener {
            //Panggil listener sesuai tombol yang dipilih
            listener.onDealEdit(leadDeals)
        }
        // Edit and delete only pass the deal to the listener; clicking these views inside the
        // dialog does not dismiss it.
        view.leadDealsDeleteIv.setOnClickListener {
            listener.onDealDelete(leadDeals)
        }

        //Set tampilan dialog pop up sehingga mirip layout
        builder.apply {
            setView(view)
            // With a null click listener, Close just dismisses the dialog.
            setPositiveButton(R.string.close, null)
        }
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the decision details of a history item in a bottom sheet, read entirely from the arguments
 * Bundle. The status argument "2" selects the approved labels, and any other value selects the
 * rejected labels. The status and approvedOn arguments are required. The approvedBy and remark
 * arguments may be absent.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HistoryDetailFragment : BottomSheetDialogFragment(){

  lateinit var status : String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_history_detail, container, false)

        // A null arguments Bundle or a missing "status" key throws NullPointerException here,
        // before any label is set.
        status = arguments?.getString("status")!!

        if (status == "2") {
            view.findViewById<TextView>(R.id.approvedByLabel).text = getString(R.string.approved_by)
            view.findViewById<TextView>(R.id.approvedOnLabel).text = getString(R.string.approved_on)
        } else {
            view.findViewById<TextView>(R.id.approvedByLabel).text = getString(R.string.rejected_by)
            view.findViewById<TextView>(R.id.approvedOnLabel).text = getString(R.string.rejected_on)
        }

        view.findViewById<TextView>(R.id.approvedByTv).text = arguments?.getString("approvedBy")

        val approvedOn = arguments?.getString("approvedOn")!!
        // The raw string goes through formatDayMonthYear, so approvedOn must be in whatever form
        // that extension accepts.
        view.findViewById<TextView>(R.id.approvedOnTv).text = approvedOn.formatDayMonthYear()

        // A null or empty remark shows "-". For example, remark "" displays "-", and remark "late"
        // displays "late".
        val remark = if (arguments?.getString("remark").isNullOrEmpty().not()) arguments?.getString("remark") else "-"
        view.findViewById<TextView>(R.id.remarkTv).text = remark

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}

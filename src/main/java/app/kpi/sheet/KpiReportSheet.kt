/*
 * Bottom sheet that inflates the KPI report layout, loads a report drawable into its image view,
 * shows the "fileName" argument as text, and hands save and share taps to listener. Each button
 * gets its own ClickHandler holding an index and the sheet; on click it reads the sheet's listener
 * at that moment, so listener must be set before any tap or the lateinit access throws.
 */
package app.kpi.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.getFragmentComponent
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottomsheet_kpi_reports.view.*

class KpiReportSheet : BottomSheetDialogFragment() {

    lateinit var listener: KpiReportListener

    // Forwards clicks of the save (0) and share (1) buttons to the listener
    class ClickHandler(private val which: Int, private val self: KpiReportSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Indexes other than 0 and 1 do nothing.
            when (which) {
                0 -> self.listener.onSaveClick()
                1 -> self.listener.onShareClick()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottomsheet_kpi_reports, container, false)

        // Image
        val glideRequest = getFragmentComponent(this).load(R.drawable.img_report)
        glideRequest.into(view.kpiReportImage)

        // TextFileName
        view.kpiReportFileNameTv.text = arguments?.getString("fileName")

        // Button
        view.kpiReportSaveBt.setOnClickListener(ClickHandler(0, this))
        view.kpiReportShareBt.setOnClickListener(ClickHandler(1, this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

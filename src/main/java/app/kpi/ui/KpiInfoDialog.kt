/*
 * Bottom sheet that shows a KPI's title, creator, creation time and last change, each taken from a
 * string argument under its own key. Tapping the close icon calls listener.onRefresh(), leaving
 * what happens next to whoever set listener.
 */
package app.kpi.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kpi.callbacks.RefreshListener
import co.evnero.bossemployee.R

class KpiInfoDialog : BottomSheetDialogFragment() {

    /**
     * Must be set before the close icon is tapped, since it is lateinit.
     */
    lateinit var listener: RefreshListener

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_info_kpi_dialog, container, false)
        // With no arguments, the text views keep their layout content and the close icon gets no
        // click handler.
        arguments?.apply {
            view.findViewById<TextView>(R.id.titleTv).text = getString("TITLE")
            view.findViewById<TextView>(R.id.kpiCreatedByTv).text = getString("CREATEDBY")
            view.findViewById<TextView>(R.id.kpiCreatedOnTv).text = getString("CREATEDON")
            view.findViewById<TextView>(R.id.kpiLastModifiedTv).text = getString("LASTMODIFIED")
            view.findViewById<ImageView>(R.id.closeIv).setOnClickListener {
                listener.onRefresh()
            }
        }
        return view
    }
}

/*
 * Shows a bottom sheet with four action rows, forwards a tap on any of them to the assigned
 * LeadActionsListener, then closes itself. Each row gets an ActionClickListener that holds a fixed
 * index and this sheet, and onClick maps that index to one listener method. The listener must be
 * assigned before the sheet is created.
 */
package app.crm.leaddetails.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottomsheet_lead_details.view.*

class LeadActionsSheet : BottomSheetDialogFragment() {

    // Must be assigned by the caller before the sheet is created; nothing here restores it.
    lateinit var listener: LeadActionsListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottomsheet_lead_details, container, false)

        // These indices must match the branches in ActionClickListener.onClick: 0 status, 1
        // handover, 2 note, 3 deal.
        view.leadChangeStatusLl.setOnClickListener(ActionClickListener(0, this@LeadActionsSheet))
        view.leadHandoverLl.setOnClickListener(ActionClickListener(1, this@LeadActionsSheet))
        view.leadAddNoteLl.setOnClickListener(ActionClickListener(2, this@LeadActionsSheet))
        view.leadNewDealLl.setOnClickListener(ActionClickListener(3, this@LeadActionsSheet))

        return view
    }



    // Forwards the tapped action row (by index) to the sheet's listener, then closes the sheet
    class ActionClickListener(val index: Int, val owner : Any) : View.OnClickListener {
        override fun onClick(v: View) {
            // The cast on each branch smart-casts owner to LeadActionsSheet so dismiss can be
            // called; an owner of any other type throws ClassCastException.
            when (index) {
                0 -> {
                    (owner as LeadActionsSheet).listener.showChangeStatusSheet()
                    owner.dismiss()
                }
                1 -> {
                    (owner as LeadActionsSheet).listener.showHandoverSheet()
                    owner.dismiss()
                }
                2 -> {
                    (owner as LeadActionsSheet).listener.showNotesSheet()
                    owner.dismiss()
                }
                3 -> {
                    (owner as LeadActionsSheet).listener.showDealsSheet()
                    owner.dismiss()
                }
                else -> throw NullPointerException()
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

package app.crm.leadcompany.industry

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import co.evnero.bossemployee.R
import com.xw.repo.XEditText
import d2.b.c.i
import d2.n.b.c

/**************************************************************************************************
IndustryInputDialog
1. Dialog for entering an industry name
 *************************************************************************************************/
class IndustryInputDialog : c(){
    /**
     * Must be assigned before SAVE is tapped, or reading it throws because it is lateinit.
     */
    lateinit var listener: IndustryListener
    /**
     * Holds the prefilled value from the arguments; stays null when none was passed.
     */
    var selectedIndustry : String? = null

    override fun I0(savedInstanceState: Bundle?): Dialog {
        val builder = i.a(u0())

        // Set title
        builder.h(R.string.industry)

        // Set content
        val inflater = t0().layoutInflater
        val view = inflater.inflate(R.layout.dialog_input_industry, null)
        // If there's prior input saved, fill in automatically
        selectedIndustry = j_3?.getString("selectedIndustry")
        // Without a "selectedIndustry" argument the field starts empty.
        if(selectedIndustry != null){
            view.findViewById<XEditText>(R.id.industryFieldXet).setText(selectedIndustry)
        }
        builder.i(view)

        // Enable SAVE button
        builder.f(R.string.save, DialogInterface.OnClickListener { dialog, id ->
            listener.onIndustrySelected(view.findViewById<XEditText>(R.id.industryFieldXet).textTrimmed)
            // Dismiss dialog
            H0(false, false)
        })

        // Set button CANCEL
        builder.d(R.string.cancel, null)
        // Create dialog
        return builder.a()
    }

    override fun U() {
        super.U()
    }
}

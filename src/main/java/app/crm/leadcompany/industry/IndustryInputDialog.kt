package app.crm.leadcompany.industry

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import co.evnero.bossemployee.R
import com.xw.repo.XEditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**************************************************************************************************
IndustryInputDialog
1. Dialog for entering an industry name
 *************************************************************************************************/
class IndustryInputDialog : DialogFragment(){
    /**
     * Must be assigned before SAVE is tapped, or reading it throws because it is lateinit.
     */
    lateinit var listener: IndustryListener
    /**
     * Holds the prefilled value from the arguments; stays null when none was passed.
     */
    var selectedIndustry : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        // Set title
        builder.setTitle(R.string.industry)

        // Set content
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_input_industry, null)
        // If there's prior input saved, fill in automatically
        selectedIndustry = arguments?.getString("selectedIndustry")
        // Without a "selectedIndustry" argument the field starts empty.
        if(selectedIndustry != null){
            view.findViewById<XEditText>(R.id.industryFieldXet).setText(selectedIndustry)
        }
        builder.setView(view)

        // Enable SAVE button
        builder.setPositiveButton(R.string.save, DialogInterface.OnClickListener { dialog, id ->
            listener.onIndustrySelected(view.findViewById<XEditText>(R.id.industryFieldXet).textTrimmed)
            // Dismiss dialog
            dismiss()
        })

        // Set button CANCEL
        builder.setNegativeButton(R.string.cancel, null)
        // Create dialog
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

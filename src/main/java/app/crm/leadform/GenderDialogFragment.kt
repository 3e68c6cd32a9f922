/*
 * Lets the user choose male or female in an alert dialog and reports the choice through listener
 * as "1" or "0" when Save is pressed. The caller must set listener before the fragment is created.
 * The starting choice comes from the "isMale" argument, and isMale follows the two radio buttons
 * until Save reads it.
 */
package app.crm.leadform

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.leads.listeners.StringCallback
import co.evnero.bossemployee.R

class GenderDialogFragment : DialogFragment() {

    lateinit var listener: StringCallback
    lateinit var isMale: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.gender)

        // A missing key defaults to "1". With no arguments at all, the null result becomes the
        // text "null", so neither button starts checked.
        isMale = arguments?.getString("isMale", "1").toString()

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_gender, null)

        view.findViewById<RadioButton>(R.id.maleRb).isChecked = isMale == "1"

        view.findViewById<RadioButton>(R.id.femaleRb).isChecked = isMale == "0"


        // Both buttons' listeners write isMale, so unchecking one and checking the other leave the
        // same final value.
        view.findViewById<RadioButton>(R.id.maleRb)
            .setOnCheckedChangeListener { _, isChecked -> isMale = if (isChecked) "1" else "0" }


        view.findViewById<RadioButton>(R.id.femaleRb)
            .setOnCheckedChangeListener { _, isChecked -> isMale = if (isChecked) "0" else "1" }

        builder.setView(view)

        builder.setPositiveButton(R.string.save, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                listener.onValueChanged(isMale)
            }
        })

        builder.setNegativeButton(R.string.cancel, null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

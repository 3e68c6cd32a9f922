/*
 * Shows a sort choice dialog built from dialog_sort_file with three radio buttons, preselects the
 * one matching the method passed under the "sortFile" argument, and on a new selection reports
 * that method to listener and closes. listener must be assigned before the user picks, and the
 * argument must be present and name a SortFileMethod constant.
 */
package app.filesharing.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.SortFileMethod
import j.a.a.a.i.filelisteners.OnSortListener

class SortFileDialog : DialogFragment() {

    lateinit var listener : OnSortListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater

        val view = inflater.inflate(R.layout.dialog_sort_file, null)
        val rg = view.findViewById<RadioGroup>(R.id.sortRg)!!
        val nameRb = view.findViewById<RadioButton>(R.id.sortNameRb)!!
        val lastModifiedRb = view.findViewById<RadioButton>(R.id.sortLastModifiedRb)!!
        val typeRb = view.findViewById<RadioButton>(R.id.sortTypeRb)!!

        val method = arguments?.getString("sortFile")

        // A missing argument throws on the !!, and a name that is not a constant makes valueOf
        // throw IllegalArgumentException.
        when(SortFileMethod.valueOf(method!!)){
            SortFileMethod.NAME -> { nameRb.toggle() }
            SortFileMethod.TYPE -> { typeRb.toggle() }
            SortFileMethod.LAST_MODIFIED -> { lastModifiedRb.toggle() }
        }

        // The listener is attached after the preselecting toggle, so showing the dialog does not
        // fire onSortChanged.
        rg.setOnCheckedChangeListener { group, checkedId ->
        when(checkedId){
            R.id.sortNameRb -> {
                listener.onSortChanged(SortFileMethod.NAME)
            }
            R.id.sortLastModifiedRb -> {
                listener.onSortChanged(SortFileMethod.LAST_MODIFIED)
            }
            R.id.sortTypeRb -> {
                listener.onSortChanged(SortFileMethod.TYPE)
            }
        }
            // Dismisses on any checked change, including an ID that matches none of the three
            // buttons.
            dismiss()
        }

        builder.setView(view)
        return builder.create()

    }

    override fun onStop() {
        super.onStop()
    }
}

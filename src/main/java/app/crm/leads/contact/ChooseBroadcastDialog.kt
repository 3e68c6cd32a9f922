/*
 * Builds the broadcast-method AlertDialog from a custom layout that holds an SMS TextView and an
 * e-mail TextView, plus a close button. Each TextView is wired to a ChooseBroadcastClickListener
 * that carries choice 0 or 1. The caller must set listener before the dialog is shown, because the
 * click listeners call it and onCreate dismisses a dialog that has none.
 */
package app.crm.leads.contact

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.leads.listeners.ContactActionListener
import co.evnero.bossemployee.R

class ChooseBroadcastDialog : DialogFragment() {

    /**
     * Reading listener before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ContactActionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has lost its listener, so it is dismissed.
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.choose_broadcast_method)
        val inflater = requireActivity().layoutInflater

        // Inflated with a null root because setView attaches the view to the dialog.
        val dialogView = inflater.inflate(R.layout.dialog_choose_broadcast,null)
        val addLeadTv: TextView = dialogView.findViewById(R.id.chooseBroadcastSmsTv)
        addLeadTv.setOnClickListener(ChooseBroadcastClickListener(0, this))

        val addCompanyTv: TextView = dialogView.findViewById(R.id.chooseBroadcastEmailTv)
        addCompanyTv.setOnClickListener(ChooseBroadcastClickListener(1, this))


        builder.setView(dialogView)

        // A null click listener still closes the dialog, since AlertDialog buttons dismiss it
        // after any click.
        builder.setNegativeButton(R.string.close, null)

        // Create the AlertDialog object and return it
        return builder.create()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

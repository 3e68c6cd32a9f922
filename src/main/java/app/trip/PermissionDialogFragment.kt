/*
 * Builds an alert dialog from a custom layout asking for location access while the app is closed;
 * one button runs a caller-supplied action and then closes, the other only closes.
 */
package app.trip

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.trip.PermissionRationale
import co.evnero.bossemployee.R

class PermissionDialogFragment : DialogFragment() {
    /**
     * Must be set before the settings button is tapped; reading it unset throws, because it is
     * lateinit.
     */
    internal lateinit var listener: PermissionRationale
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_permission_dialog, null)

        builder.setTitle("Allow BPEmployee to access this device's location even when closed or not in use")
        view.findViewById<Button>(R.id.goToSettingBt).setOnClickListener {
            listener.execute()
            dismiss()
        }
        view.findViewById<Button>(R.id.CancelBt).setOnClickListener { dismiss() }
        builder.setView(view)
        return builder.create()
    }
}

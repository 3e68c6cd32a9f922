/*
 * Shows a bottom sheet inflated from bottomsheet_howitworks, whose gotItBt button closes it;
 * onDestroyView adds nothing beyond the superclass.
 */
package app.auth.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HowItWorksBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.bottomsheet_howitworks, container, false)
        view.findViewById<Button>(R.id.gotItBt).setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

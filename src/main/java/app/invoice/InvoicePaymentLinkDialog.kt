/*
 * Shows payment link information as a bottom sheet whose close icon dismisses it.
 */
package app.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Invoice Payment Link Info Dialog
 */
class InvoicePaymentLinkDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        val view = inflater.inflate(R.layout.layout_info_payment_link_dialog, container, false)
        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            this.dismiss()
        }
        return view
    }

}

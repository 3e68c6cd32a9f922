/*
 * Opens the actions menu for a tapped invoice. It records the invoice id on the activity and finds
 * that invoice's row in the list. It then shows a popup whose items depend on the payment state,
 * with clicks routed to InvoiceMenuListener.
 */
package app.invoice

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.module.invoice.InvoiceActivity

/**
 * Shows the popup menu for a tapped invoice
 */
class InvoiceMenuAction(val activity: InvoiceActivity, private val invoices: List<InvoiceResponse>)
    : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        val invoice = value as InvoiceResponse
        // The id is kept on the activity for the steps that follow the menu. A null id becomes an
        // empty string.
        activity.selectedInvoiceId = invoice.invoiceTransactionID ?: run { "" }
        val recyclerView = activity.findViewById<RecyclerView>(R.id.invoiceRv)
        // The row is found by the invoice's index in the list passed to the constructor. If the
        // invoice is not in that list, or its row is off screen, no menu appears.
        val view: View? = recyclerView.layoutManager?.findViewByPosition(invoices.indexOf(value))
        view?.let {
            val popupMenu = PopupMenu(activity, view)
            popupMenu.menuInflater.inflate(R.menu.menu_invoice_list, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(
                InvoiceMenuListener(this, popupMenu, invoice)
            )
            popupMenu.show()
            // Items are adjusted after show. For example, isPaid "0" with isGeneratePaymentLink
            // "1" hides mark paid and make payment and shows share link and cancel link.
            popupMenu.menu.findItem(R.id.itemMarkPaidInvoice).isVisible =
                invoice.isPaid != "1" && invoice.isGeneratePaymentLink != "1"
            popupMenu.menu.findItem(R.id.itemMakePaymentInvoice).isVisible =
                invoice.isGeneratePaymentLink != "1"
            popupMenu.menu.findItem(R.id.itemShareLinkPayment).isVisible =
                invoice.isGeneratePaymentLink == "1"
            popupMenu.menu.findItem(R.id.itemCancelLinkPayment).isVisible =
                invoice.isPaid != "1" && invoice.isGeneratePaymentLink == "1"
            popupMenu.menu.findItem(R.id.itemEditInvoice).title =
                if (invoice.isGeneratePaymentLink == "1") activity.getString(R.string.view_details)
                else activity.getString(R.string.edit)
        }
    }

}

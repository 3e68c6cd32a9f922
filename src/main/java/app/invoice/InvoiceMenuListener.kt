/*
 * Carries out the action chosen from an invoice's popup menu. Preview and share set the activity's
 * share flag and go through the storage permission check. Edit and make payment open other screens
 * with the invoice data as extras. Marking paid and cancelling a payment link first ask for
 * confirmation in a dialog that cannot be cancelled, then show the loading overlay and call the
 * repository. Sharing the link sends it as plain text through a chooser.
 */
package app.invoice

import android.content.Intent
import android.os.StrictMode
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.invoice.form.StringTriple
import app.util.ui.AppUiUtils
import unnamed.DialogActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.module.invoice.InvoiceActivity
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity
import co.evnero.bossemployee.module.invoice.InvoicePaymentActivity
import com.google.gson.Gson

/**
 * Handles clicks on the invoice list popup menu items
 */
class InvoiceMenuListener(
    private val host: InvoiceMenuAction,
    popupMenu: PopupMenu,
    private val invoice: InvoiceResponse)
    : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemPreviewInvoice -> {
                // The flag must be set before the download starts, because the PDF observer reads it when
                // the file arrives to choose between opening and sharing.
                host.activity.isShareMode = false
                InvoiceActivity.checkStoragePermission(host.activity)
            }
            R.id.itemShareInvoice -> {
                // This takes the same path as preview, but with the flag set so that
                // InvoicePdfObserver shares the downloaded file instead of opening it.
                host.activity.isShareMode = true
                InvoiceActivity.checkStoragePermission(host.activity)
            }
            R.id.itemEditInvoice -> {
                // The entire invoice is serialized, so any field of InvoiceResponse reaches the
                // manage screen without changing this call.
                host.activity.startActivity(Intent(host.activity, InvoiceManageActivity::class.java)
                    .putExtra("data_invoice", Gson().toJson(invoice))
                )
            }
            R.id.itemMakePaymentInvoice -> {
                // Each existing payment becomes a StringTriple of amount, description and date. A
                // null payment list yields an empty JSON array, and a null entry becomes a triple
                // of nulls.
                val list = arrayListOf<StringTriple>()
                invoice.invoicePaymentList?.forEach {
                    list.add(StringTriple(it?.amount, it?.description, it?.date))
                }
                // Unlike edit, this passes only the ids, the total and the payments, not the whole
                // invoice.
                host.activity.startActivity(Intent(host.activity, InvoicePaymentActivity::class.java)
                    .putExtra("fromList", true)
                    .putExtra("invoiceTransactionID", invoice.invoiceTransactionID)
                    .putExtra("invoiceID", invoice.invoiceID)
                    .putExtra("totalAmount", invoice.totalAmount)
                    .putExtra("paymentList", Gson().toJson(list))
                )
            }
            R.id.itemMarkPaidInvoice -> {
                // Shared by both dialog buttons
                // DialogActionListener calls onNegative for Yes (code 0), as its other callers expect.
                val actionListener = object : DualActionListener {
                    // Only this callback does work. onPositive is empty, so whichever button
                    // DialogActionListener maps to it does nothing here.
                    override fun onNegative() {
                        host.activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        // A missing id is sent as an empty string rather than skipping the
                        // request.
                        val param = invoice.invoiceTransactionID ?: run { "" }
                        // This only starts the request. The overlay shown above is left for the
                        // code that handles the result to hide.
                        host.activity.getViewModel().repository.markInvoicePaid(param)
                    }
                    override fun onPositive() {}
                }
                val alertDialogBuilder = AlertDialog.Builder(host.activity)
                alertDialogBuilder.setTitle(host.activity.getString(R.string.warning))
                alertDialogBuilder.setMessage(host.activity.getString(R.string.are_you_sure_you_want_to_make_as_paid_this_transaction))
                // Because the dialog cannot be cancelled, back presses and outside touches do not
                // close it, so it ends only through Yes or No.
                alertDialogBuilder.setCancelable(false)
                // Both buttons get a DialogActionListener with the same title, message and
                // actionListener. They differ only in their code, 0 for Yes and 1 for No.
                alertDialogBuilder.setPositiveButton(host.activity.getString(R.string.yes), DialogActionListener(
                    0,
                    R.string.warning,
                    R.string.are_you_sure_you_want_to_make_as_paid_this_transaction,
                    host.activity,
                    actionListener
                ))
                // The helper receives the No label together with the code 1 listener.
                AppUiUtils.showDialogWithPositiveButton(alertDialogBuilder,
                    host.activity.getString(R.string.no), DialogActionListener(
                        1,
                        R.string.warning,
                        R.string.are_you_sure_you_want_to_make_as_paid_this_transaction,
                        host.activity,
                        actionListener
                    ))

            }
            R.id.itemShareLinkPayment -> {
                // An empty VmPolicy replaces the process-wide StrictMode VM policy, turning off
                // any VM checks set earlier.
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())

                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The menu shows this item only when isGeneratePaymentLink is "1".
                sharingIntent.putExtra(Intent.EXTRA_TEXT, invoice.urlPaymentLink)
                host.activity.startActivity(Intent.createChooser(sharingIntent,
                    host.activity.getString(R.string.share_payment_link)
                ))
            }
            R.id.itemCancelLinkPayment -> {
                // Shared by both dialog buttons
                // DialogActionListener calls onNegative for Yes (code 0), as its other callers expect.
                val actionListener = object : DualActionListener {
                    // This follows the same confirmation flow as marking paid, except that Yes
                    // calls cancelPaymentLink.
                    override fun onNegative() {
                        host.activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        val param = invoice.invoiceTransactionID ?: run { "" }
                        host.activity.getViewModel().repository.cancelPaymentLink(param)
                    }
                    override fun onPositive() {}
                }
                val alertDialogBuilder = AlertDialog.Builder(host.activity)
                alertDialogBuilder.setTitle(host.activity.getString(R.string.warning))
                alertDialogBuilder.setMessage(host.activity.getString(R.string.you_are_sure_to_cancel_this_payment_link))
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setPositiveButton(host.activity.getString(R.string.yes), DialogActionListener(
                    0,
                    R.string.warning,
                    R.string.you_are_sure_to_cancel_this_payment_link,
                    host.activity,
                    actionListener
                ))
                AppUiUtils.showDialogWithPositiveButton(alertDialogBuilder,
                    host.activity.getString(R.string.no), DialogActionListener(
                        1,
                        R.string.warning,
                        R.string.you_are_sure_to_cancel_this_payment_link,
                        host.activity,
                        actionListener
                    ))
            }
        }
        // Returning true for every item, including ids not matched above, marks the click as
        // handled.
        return true
    }

}

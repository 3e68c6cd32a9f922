package app.invoice.observer

import app.employee.viewmodel.InvoiceActions

/**
 * The invoice form's three requests, under the names the invoice screen calls them by. Each one
 * passes its arguments on, in the same order, to the InvoiceActions call that sends it; the
 * results come back through the LiveData that InvoicePresenter observes.
 */
class InvoiceRequests(private val actions: InvoiceActions) {

    val api = Api()

    inner class Api {

        /**
         * Preview: the invoice as it stands, with the signature image as Base64. The PDF arrives
         * in InvoiceActions.getGeneralResultB().
         */
        fun submitInvoice(
            text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?,
            text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?,
            text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?,
            items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?,
            items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?,
            items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?,
            items13: List<String>?,
            text19: String?,
            items14: List<String>?, items15: List<String>?, items16: List<String>?,
            text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?
        ) = actions.updateInvoice(
            text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12,
            text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10, items11,
            items12, items13,
            text19,
            items14, items15, items16,
            text20, text21, text22, text23, text24, text25
        )

        /** Creates a new invoice; the result arrives in InvoiceActions.getInvoiceStatus(). */
        fun createInvoice(
            text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?,
            text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?,
            text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?,
            items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?,
            items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?,
            items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?,
            items13: List<String>?, items14: List<String>?,
            text19: String?,
            items15: List<String>?, items16: List<String>?, items17: List<String>?,
            text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?,
            text26: String?, text27: String?, text28: String?
        ) = actions.saveInvoice(
            text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12,
            text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10, items11,
            items12, items13, items14,
            text19,
            items15, items16, items17,
            text20, text21, text22, text23, text24, text25, text26, text27, text28
        )

        /**
         * Updates the invoice with the given transaction id; the result arrives in
         * InvoiceActions.getInvoiceStatusUpdate().
         */
        fun updateInvoice(
            text1: String?, text2: String?, text3: String?, text4: String?, text5: String?, text6: String?,
            text7: String?, text8: String?, text9: String?, text10: String?, text11: String?, text12: String?,
            text13: String?, text14: String?, text15: String?, text16: String?, text17: String?, text18: String?,
            items1: List<String>?, items2: List<String>?, items3: List<String>?, items4: List<String>?,
            items5: List<String>?, items6: List<String>?, items7: List<String>?, items8: List<String>?,
            items9: List<String>?, items10: List<String>?, items11: List<String>?, items12: List<String>?,
            items13: List<String>?, items14: List<String>?,
            text19: String?,
            items15: List<String>?, items16: List<String>?, items17: List<String>?,
            text20: String?, text21: String?, text22: String?, text23: String?, text24: String?, text25: String?,
            text26: String?, text27: String?,
            invoiceTransactionID: String,
            text28: String?
        ) = actions.saveInvoiceWithTransaction(
            text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12,
            text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10, items11,
            items12, items13, items14,
            text19,
            items15, items16, items17,
            text20, text21, text22, text23, text24, text25, text26, text27,
            invoiceTransactionID,
            text28
        )
    }
}

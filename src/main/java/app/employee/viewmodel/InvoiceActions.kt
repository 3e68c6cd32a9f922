/*
 * Declares the invoice operations a view model offers to screens. Read-only LiveData accessors
 * carry lists, statuses, templates, dashboards and raw response bodies. Command methods start
 * fetches, uploads and submissions; they return Unit, so any result can only be seen through the
 * accessors.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceDashboardResponse
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseInvoice
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody
import okhttp3.ResponseBody

/**
 * createInvoice, previewInvoice and updateInvoice take their fields as positional nullable values.
 * Because neighbouring parameters often share a type, a swapped argument still compiles, so
 * callers and implementations must agree on the order.
 */
interface InvoiceActions {
    fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>>
    fun getStatusUpdate(): LiveData<Resource<StatusResponse>>
    fun getInvoiceStatus(): LiveData<Resource<StatusResponseInvoice>>
    /**
     * The caller builds the MultipartBody.Part, including its form field name and body.
     */
    fun uploadImage(file: okhttp3.MultipartBody.Part)
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getClientList(): LiveData<Resource<List<InvoiceClientResponse>>>
    fun getSyncStatus(): LiveData<Resource<StatusResponse>>
    fun getProductList(): LiveData<Resource<List<InvoiceProductResponse>>>
    fun getInvoiceStatusUpdate(): LiveData<Resource<StatusResponseInvoice>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>>
    /**
     * getGeneralResultB and getGeneralResultA carry raw okhttp ResponseBody values. A ResponseBody
     * is a one-shot stream, so its content can be read only once and the body should then be
     * closed.
     */
    fun getGeneralResultB(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getGeneralResultA(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getStatusDelete(): LiveData<Resource<StatusResponse>>
    /**
     * The three payment lists are separate nullable parameters, and nothing in the signature makes
     * their lengths equal, so implementations must handle null and unequal lists.
     */
    fun updateInvoicePayment(invoiceTransactionId: String?, paymentAmounts: List<String>?, paymentDescriptions: List<String>?, paymentDates: List<String>?)
    fun fetchFeeInfo()
    fun fetchInvoices()
    fun fetchLastInvoiceId()
    fun cancelPaymentLink(invoiceTransactionId: String?)
    fun fetchProductInvoices()
    /**
     * Takes a non-null transaction ID, unlike markInvoicePaid and cancelPaymentLink, which accept
     * null.
     */
    fun previewInvoiceData(invoiceTransactionID: String)
    /**
     * Takes 45 nullable parameters in this order: text1 to text18, items1 to items14, text19,
     * items15 to items17, then text20 to text28.
     */
    fun createInvoice(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        items14: List<String>?,
        text19: String?,
        items15: List<String>?,
        items16: List<String>?,
        items17: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?,
        text26: String?,
        text27: String?,
        text28: String?
    )
    /**
     * The ID is nullable, so implementations must decide what a null ID does.
     */
    fun markInvoicePaid(invoiceTransactionId: String?)
    fun fetchInvoiceTemplate()
    /**
     * All nine parameters are non-null Strings, latitude and longitude included, so callers must
     * format coordinates as text before calling.
     */
    fun createClient(
        date: String,
        clientName: String,
        clientAddress: String,
        clientPhone: String,
        clientPersonName: String,
        clientPersonEmail: String,
        clientPersonPhone: String,
        clientLatitude: String,
        clientLongitude: String
    )
    /**
     * Takes 41 parameters: one fewer list before text19 and three fewer trailing texts than
     * createInvoice. Same-named lists therefore sit in different slots; for example, items14 here
     * occupies the slot that items15 holds in createInvoice.
     */
    fun previewInvoice(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        text19: String?,
        items14: List<String>?,
        items15: List<String>?,
        items16: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?
    )
    /**
     * Matches createInvoice's 45 parameters, plus a non-null invoiceTransactionID inserted between
     * text27 and text28, for 46 in all.
     */
    fun updateInvoice(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        text5: String?,
        text6: String?,
        text7: String?,
        text8: String?,
        text9: String?,
        text10: String?,
        text11: String?,
        text12: String?,
        text13: String?,
        text14: String?,
        text15: String?,
        text16: String?,
        text17: String?,
        text18: String?,
        items1: List<String>?,
        items2: List<String>?,
        items3: List<String>?,
        items4: List<String>?,
        items5: List<String>?,
        items6: List<String>?,
        items7: List<String>?,
        items8: List<String>?,
        items9: List<String>?,
        items10: List<String>?,
        items11: List<String>?,
        items12: List<String>?,
        items13: List<String>?,
        items14: List<String>?,
        text19: String?,
        items15: List<String>?,
        items16: List<String>?,
        items17: List<String>?,
        text20: String?,
        text21: String?,
        text22: String?,
        text23: String?,
        text24: String?,
        text25: String?,
        text26: String?,
        text27: String?,
        invoiceTransactionID: String,
        text28: String?
    )
    fun fetchClientInvoices()
    fun fetchInvoiceDashboard()
    fun getStringResult(): LiveData<Resource<String>>
    fun getTemplate(): LiveData<Resource<InvoiceTemplateResponse>>
    fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>
}

/*
 * Declares the invoicing contract, which is split into trigger methods that return nothing and
 * getters that expose results as LiveData of Resource. A caller starts work with a call such as
 * fetch, create, update, preview or upload and sees the outcome only by observing a getter. The
 * interface does not tie a trigger to a getter, so that link is set by the implementation. The
 * create, update and preview calls take long positional runs of nullable strings and string lists
 * whose order must match the implementation exactly.
 */
package app.data.repository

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

interface InvoiceRepository {
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getInvoiceTemplate(): LiveData<Resource<InvoiceTemplateResponse>>
    fun getInvoiceImage(): LiveData<Resource<UploadImage>>
    /**
     * Takes an already built multipart part, so reading the file and choosing its content type are
     * left to the caller.
     */
    fun uploadMedia(file: MultipartBody.Part)
    fun getProductList(): LiveData<Resource<List<InvoiceProductResponse>>>
    fun getClientList(): LiveData<Resource<List<InvoiceClientResponse>>>
    fun fetchClientInvoices(apiKey: String)
    /**
     * getSubmitStatus, getInvoiceStatus, getInvoiceSaveStatus and getDeleteStatus all expose
     * StatusResponse, so the type alone does not show which operation a value came from.
     */
    fun getSubmitStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Every argument is a non-null String, coordinates included, so the caller decides how
     * clientLatitude and clientLongitude are formatted.
     */
    fun createClient(
            apiKey: String, employeeNo: String, date: String,
            clientName: String, clientAddress: String, clientPhone: String,
            clientPersonName: String, clientPersonEmail: String,
            clientPersonPhone: String, clientLatitude: String,
            clientLongitude: String
    )
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>>
    fun fetchProductInvoices(apiKey: String)
    fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>>
    /**
     * Amounts, descriptions and dates arrive as three separate nullable lists; nothing in the
     * signature ties their lengths together.
     */
    fun updateInvoicePayment(apiKey: String?, invoiceTransactionId: String?, paymentAmounts: List<String>?, paymentDescriptions: List<String>?, paymentDates: List<String>?)
    fun fetchInvoiceDashboard(apiKey: String)
    /**
     * StatusResponseInvoice is shared by this getter and getInvoiceUpdateStatus.
     */
    fun getInvoiceStatusResponse(): LiveData<Resource<StatusResponseInvoice>>
    /**
     * Takes 28 nullable invoice fields and 17 nullable item lists, with invoiceField19 between
     * itemValues14 and itemValues15; because the lists and fields all share String? or
     * List<String>? types, a swapped argument still compiles.
     */
    fun createInvoice(
            apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
            invoiceField4: String?, invoiceField5: String?, invoiceField6: String?,
            invoiceField7: String?, invoiceField8: String?, invoiceField9: String?,
            invoiceField10: String?, invoiceField11: String?, invoiceField12: String?,
            invoiceField13: String?, invoiceField14: String?, invoiceField15: String?,
            invoiceField16: String?, invoiceField17: String?, invoiceField18: String?,
            itemValues1: List<String>?, itemValues2: List<String>?, itemValues3: List<String>?,
            itemValues4: List<String>?, itemValues5: List<String>?, itemValues6: List<String>?,
            itemValues7: List<String>?, itemValues8: List<String>?, itemValues9: List<String>?,
            itemValues10: List<String>?, itemValues11: List<String>?, itemValues12: List<String>?,
            itemValues13: List<String>?, itemValues14: List<String>?, invoiceField19: String?,
            itemValues15: List<String>?, itemValues16: List<String>?, itemValues17: List<String>?,
            invoiceField20: String?, invoiceField21: String?, invoiceField22: String?,
            invoiceField23: String?, invoiceField24: String?, invoiceField25: String?,
            invoiceField26: String?, invoiceField27: String?, invoiceField28: String?
    )
    /**
     * Same layout as createInvoice plus a non-null invoiceTransactionID between invoiceField27 and
     * invoiceField28, so the final two positions differ from createInvoice.
     */
    fun updateInvoice(
            apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
            invoiceField4: String?, invoiceField5: String?, invoiceField6: String?,
            invoiceField7: String?, invoiceField8: String?, invoiceField9: String?,
            invoiceField10: String?, invoiceField11: String?, invoiceField12: String?,
            invoiceField13: String?, invoiceField14: String?, invoiceField15: String?,
            invoiceField16: String?, invoiceField17: String?, invoiceField18: String?,
            itemValues1: List<String>?, itemValues2: List<String>?, itemValues3: List<String>?,
            itemValues4: List<String>?, itemValues5: List<String>?, itemValues6: List<String>?,
            itemValues7: List<String>?, itemValues8: List<String>?, itemValues9: List<String>?,
            itemValues10: List<String>?, itemValues11: List<String>?, itemValues12: List<String>?,
            itemValues13: List<String>?, itemValues14: List<String>?, invoiceField19: String?,
            itemValues15: List<String>?, itemValues16: List<String>?, itemValues17: List<String>?,
            invoiceField20: String?, invoiceField21: String?, invoiceField22: String?,
            invoiceField23: String?, invoiceField24: String?, invoiceField25: String?,
            invoiceField26: String?, invoiceField27: String?, invoiceTransactionID: String,
            invoiceField28: String?
    )
    fun fetchInvoices(apiKey: String)
    fun getInvoiceUpdateStatus(): LiveData<Resource<StatusResponseInvoice>>
    /**
     * ResponseBody is an OkHttp one-shot stream; whoever observes this getter or getInvoicePdf can
     * read its bytes once and must close it.
     */
    fun getInvoiceReceipt(): LiveData<Resource<ResponseBody>>
    fun fetchInvoiceTemplate(apiKey: String)
    fun getInvoicePdf(): LiveData<Resource<ResponseBody>>
    /**
     * Shorter than createInvoice, with 25 fields and 16 item lists and invoiceField19 after
     * itemValues13, so arguments cannot be copied across position for position.
     */
    fun previewInvoice(
            apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
            invoiceField4: String?, invoiceField5: String?, invoiceField6: String?,
            invoiceField7: String?, invoiceField8: String?, invoiceField9: String?,
            invoiceField10: String?, invoiceField11: String?, invoiceField12: String?,
            invoiceField13: String?, invoiceField14: String?, invoiceField15: String?,
            invoiceField16: String?, invoiceField17: String?, invoiceField18: String?,
            itemValues1: List<String>?, itemValues2: List<String>?, itemValues3: List<String>?,
            itemValues4: List<String>?, itemValues5: List<String>?, itemValues6: List<String>?,
            itemValues7: List<String>?, itemValues8: List<String>?, itemValues9: List<String>?,
            itemValues10: List<String>?, itemValues11: List<String>?, itemValues12: List<String>?,
            itemValues13: List<String>?, invoiceField19: String?, itemValues14: List<String>?,
            itemValues15: List<String>?, itemValues16: List<String>?, invoiceField20: String?,
            invoiceField21: String?, invoiceField22: String?, invoiceField23: String?,
            invoiceField24: String?, invoiceField25: String?
    )
    /**
     * Both ids are nullable here, unlike the non-null apiKey taken by the fetch calls.
     */
    fun markInvoicePaid(apiKey: String?, invoiceTransactionId: String?)
    fun getInvoiceStatus(): LiveData<Resource<StatusResponse>>
    fun cancelPaymentLink(apiKey: String?, invoiceTransactionId: String?)
    fun getInvoiceSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>>
    fun fetchLastInvoiceId(apiKey: String)
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Wraps a plain String rather than a response type.
     */
    fun getInvoiceNumber(): LiveData<Resource<String>>
    fun fetchFeeInfo(apiKey: String)
    /**
     * Takes a non-null transaction id, unlike markInvoicePaid and cancelPaymentLink.
     */
    fun previewInvoiceData(apiKey: String, invoiceTransactionID: String)
}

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
 * Contract for invoice screens: observable getters plus commands taking flat String and
 * List<String> arguments.
 */
interface InvoiceActions {
    /**
     * Both the LiveData and its value are nullable here and in getClients and getProducts. Callers
     * must check both. The other getters return non-null LiveData.
     */
    fun getInvoices(): LiveData<Resource<List<InvoiceResponse>>?>?

    fun getCreateStatus(): LiveData<Resource<StatusResponse>>

    /**
     * Update and cancel report StatusResponseInvoice, while the other status getters use
     * StatusResponse.
     */
    fun getUpdateStatus(): LiveData<Resource<StatusResponseInvoice>>

    fun uploadImage(item: MultipartBody.Part)

    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>

    fun getClients(): LiveData<Resource<List<InvoiceClientResponse>>?>?

    fun getSubmitStatus(): LiveData<Resource<StatusResponse>>

    fun getProducts(): LiveData<Resource<List<InvoiceProductResponse>>?>?

    fun getCancelStatus(): LiveData<Resource<StatusResponseInvoice>>

    fun getStorageLeft(): LiveData<Resource<StorageLeft>>

    fun getDashboard(): LiveData<Resource<InvoiceDashboardResponse>>

    /**
     * Delivers a raw OkHttp ResponseBody, a one-shot stream that must be read once and then
     * closed.
     */
    fun getInvoicePdf(): LiveData<Resource<ResponseBody>>

    fun getReceiptPdf(): LiveData<Resource<ResponseBody>>

    fun getResendStatus(): LiveData<Resource<StatusResponse>>

    /**
     * Takes only four values, unlike createInvoiceFull, which takes the whole invoice.
     */
    fun createInvoice(
        invoiceDate: String,
        taxName: List<String>,
        productArr: List<String>,
        itemDescription: List<String>
    )

    fun reset()

    fun refresh()

    fun clearStatus()

    /**
     * Every argument is a String or List<String>, so swapped positions still compile. Named
     * arguments keep calls correct. Each line-item field comes in its own list, and nothing in the
     * signature ties their lengths together.
     */
    fun updateInvoice(
        clientNo: String,
        invoiceNo: String,
        paymentType: String,
        paymentDescription: String,
        starCustomer: String,
        autoInvoiceId: String,
        invoiceId: String,
        chequeNo: String,
        invoiceDate: String,
        invoiceDueDate: String,
        bankAccountNo: String,
        bankReference: String,
        invoiceType: String,
        repeatInvoice: String,
        repeatPeriod: String,
        repeatCreationModel: String,
        repeatAutoCreationDate: String,
        repeatAutoCreationMonthlyPeriod: String,
        taxNames: List<String>,
        taxPercentages: List<String>,
        taxTypes: List<String>,
        productNos: List<String>,
        productNames: List<String>,
        descriptions: List<String>,
        quantities: List<String>,
        unitPrices: List<String>,
        lineAmounts: List<String>,
        discountPercentages: List<String>,
        lineDiscounts: List<String>,
        itemTotals: List<String>,
        privateNotes: List<String>,
        images: List<String>,
        remark: String,
        invoiceDiscountPercentages: List<String>,
        invoiceDiscountAmounts: List<String>,
        clientCallingNos: List<String>,
        billingAddress: String,
        billingCity: String,
        billingState: String,
        callingCode: String,
        contactNo: String,
        email: String,
        customerName: String,
        terminalNo: String,
        tokenNo: String
    )

    fun cancelInvoice(arrDetailsProductNo: String)

    fun refreshInvoices()

    fun deleteInvoice(invoiceNo: String)

    /**
     * Same parameters in the same order as updateInvoice, plus a trailing salespersonNo.
     */
    fun createInvoiceFull(
        clientNo: String,
        invoiceNo: String,
        paymentType: String,
        paymentDescription: String,
        starCustomer: String,
        autoInvoiceId: String,
        invoiceId: String,
        chequeNo: String,
        invoiceDate: String,
        invoiceDueDate: String,
        bankAccountNo: String,
        bankReference: String,
        invoiceType: String,
        repeatInvoice: String,
        repeatPeriod: String,
        repeatCreationModel: String,
        repeatAutoCreationDate: String,
        repeatAutoCreationMonthlyPeriod: String,
        taxNames: List<String>,
        taxPercentages: List<String>,
        taxTypes: List<String>,
        productNos: List<String>,
        productNames: List<String>,
        descriptions: List<String>,
        quantities: List<String>,
        unitPrices: List<String>,
        lineAmounts: List<String>,
        discountPercentages: List<String>,
        lineDiscounts: List<String>,
        itemTotals: List<String>,
        privateNotes: List<String>,
        images: List<String>,
        remark: String,
        invoiceDiscountPercentages: List<String>,
        invoiceDiscountAmounts: List<String>,
        clientCallingNos: List<String>,
        billingAddress: String,
        billingCity: String,
        billingState: String,
        callingCode: String,
        contactNo: String,
        email: String,
        customerName: String,
        terminalNo: String,
        tokenNo: String,
        salespersonNo: String
    )

    fun fetchInvoice(token: String)

    fun submitInvoice()

    fun createClient(
        termNo: String,
        clientNameArr: String,
        addressLines: String,
        cities: String,
        industryNo: String,
        customerNo: String,
        postCodes: String,
        mobileNos: String,
        clientAreaNo: String
    )

    /**
     * The order differs from updateInvoice: remark and both invoice-discount lists come before
     * images. It also has no clientCallingNos, contactNo, email or customerName. Copying an
     * argument list from updateInvoice would misplace values without a compile error.
     */
    fun updateClient(
        clientNo: String,
        invoiceNo: String,
        paymentType: String,
        paymentDescription: String,
        starCustomer: String,
        autoInvoiceId: String,
        invoiceId: String,
        chequeNo: String,
        invoiceDate: String,
        invoiceDueDate: String,
        bankAccountNo: String,
        bankReference: String,
        invoiceType: String,
        repeatInvoice: String,
        repeatPeriod: String,
        repeatCreationModel: String,
        repeatAutoCreationDate: String,
        repeatAutoCreationMonthlyPeriod: String,
        taxNames: List<String>,
        taxPercentages: List<String>,
        taxTypes: List<String>,
        productNos: List<String>,
        productNames: List<String>,
        descriptions: List<String>,
        quantities: List<String>,
        unitPrices: List<String>,
        lineAmounts: List<String>,
        discountPercentages: List<String>,
        lineDiscounts: List<String>,
        itemTotals: List<String>,
        privateNotes: List<String>,
        remark: String,
        invoiceDiscountPercentages: List<String>,
        invoiceDiscountAmounts: List<String>,
        images: List<String>,
        billingAddress: String,
        billingCity: String,
        billingState: String,
        callingCode: String,
        terminalNo: String,
        tokenNo: String
    )

    fun loadTemplate()

    fun clearCache()

    fun getTemplateStatus(): LiveData<Resource<String>>

    fun getTemplate(): LiveData<Resource<InvoiceTemplateResponse>>

    fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>>

    fun getUploadImage(): LiveData<Resource<UploadImage>>
}

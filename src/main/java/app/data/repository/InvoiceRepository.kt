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

/**
 * Methods come in two kinds: triggers that return nothing, and getters that expose LiveData.
 * Results of a trigger can only be read from a getter, after the request finishes.
 */
interface InvoiceRepository {
    /**
     * Left as a raw OkHttp ResponseBody, not decoded, so the caller reads the bytes itself and
     * must close the body when done.
     */
    fun getInvoicePdf(): LiveData<Resource<ResponseBody>>
    fun getInvoiceReceipt(): LiveData<Resource<ResponseBody>>
    fun getInvoiceProducts(): LiveData<Resource<List<InvoiceProductResponse>>>
    fun fetchInvoiceDetail(apiKey: String)
    fun sendInvoiceReceipt(apiKey: String, invoiceId: String)
    fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>>
    fun fetchInvoiceDashboard(apiKey: String)
    /**
     * The lists are MutableList<String?>, so entries may be null. Quantities and prices travel as
     * text, which leaves formatting to the caller.
     */
    fun createInvoiceProducts(
        apiKey: String, staffNo: String, description: MutableList<String?>,
        qty: MutableList<String?>, totalPrice: MutableList<String?>
    )
    /**
     * Every field, including the year and zip, is a non-null String. Callers pass an empty value
     * rather than null.
     */
    fun createClient(
        apiKey: String, staffNo: String, name: String, address: String,
        city: String, country: String, zip: String, regYear: String,
        iceNo: String, registerNo: String, email: String
    )
    fun fetchProductDetail(invoiceItemId: String)
    /**
     * All amounts, percentages and dates are Strings, so parsing and formatting stay with the
     * caller. The line-item lists are MutableList<String?> and may hold nulls.
     */
    fun saveInvoice(
        apiKey: String, staffNo: String, header: String, postfix: String,
        salesPerson: String, clientId: String, clientName: String, accountNumber: String,
        serialNumber: String, raisonSocialName: String, termsCondition: String, gstPercentage: String,
        discount: String, invoiceCurrency: String, invoiceDate: String, targetShipDate: String,
        paymentType: String, reference: String, displayCurrency: String, products: MutableList<String?>,
        qty: MutableList<String?>, price: MutableList<String?>, installation: MutableList<String?>,
        itemList: MutableList<String?>, amountList: MutableList<String?>, images: MutableList<String?>,
        misc: MutableList<String?>, miscQty: MutableList<String?>, miscAmount: MutableList<String?>,
        desc: MutableList<String?>, taxPercentage: MutableList<String?>, taxList: MutableList<String?>,
        internal: MutableList<String?>, fictureImgUrl: String, count: MutableList<String?>,
        internalQty: MutableList<String?>, internalAmount: MutableList<String?>,
        invoiceVisibility: String, clientEmail: String, clientPhone: String, clientAddress: String, clientCountry: String,
        clientTwoPhone: String, maximumPayment: String, clientCountryCode: String, clientTwoCountryCode: String
    )
    fun removeInvoice(invoiceNumber: String)
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    /**
     * Takes a ready-made OkHttp multipart part, so the caller sets the part name, file name and
     * media type.
     */
    fun attachInvoiceCallback(invoiceResult: MultipartBody.Part)
    fun getSubmitStatus(): LiveData<Resource<StatusResponse>>
    fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>>
    fun getInvoiceSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getInvoiceUpdateStatus(): LiveData<Resource<StatusResponseInvoice>>
    /**
     * As with saveInvoice, totals and percentages arrive as text, and each per-line list may hold
     * null entries.
     */
    fun updateInvoice(
        random: String,
        apiKey: String,
        tempName: String,
        postfix: String,
        currency: String,
        invoiceDate: String,
        dueBillDate: String,
        termCondition: String,
        reference: String,
        subtotal: String,
        discountTotal: String,
        gstPercentage: String,
        discount: String,
        ctpPercentage: String,
        gstAmount: String,
        ctpAmount: String,
        netTotal: String,
        bankDetail: String,
        clientName: String,
        images: MutableList<String?>,
        products: MutableList<String?>,
        quantity: MutableList<String?>,
        misc: MutableList<String?>,
        qty: MutableList<String?>,
        price: MutableList<String?>,
        miscQty: MutableList<String?>,
        miscAmount: MutableList<String?>,
        desc: MutableList<String?>,
        taxPercentage: MutableList<String?>,
        taxList: MutableList<String?>,
        internal: MutableList<String?>,
        cancel: MutableList<String?>,
        amount: String,
        installation: MutableList<String?>,
        itemList: MutableList<String?>,
        amountList: MutableList<String?>,
        clientEmail: String,
        clientPhone: String,
        clientAddress: String,
        clientCountry: String,
        clientCountryCode: String,
        invoiceVisibility: String
    )
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun deleteInvoice(invoiceNumber: String)
    fun getClientList(): LiveData<Resource<List<InvoiceClientResponse>>>
    fun syncInvoices(apiKey: String)
    fun linkInvoiceClient(clientId: String, invoiceNumber: String)
    fun getInvoiceNumber(): LiveData<Resource<String>>

    fun sendInvoiceToClient(invoiceNumber: String, clientEmail: String)
    fun fetchClientList(clientEmail: String)
    fun getInvoiceStatus(): LiveData<Resource<StatusResponse>>

    fun getInvoiceStatusResponse(): LiveData<Resource<StatusResponseInvoice>>
    /**
     * Takes payment details alongside the invoice content, all as Strings. The item lists may
     * contain null entries.
     */
    fun createInvoice(
        apiKey: String,
        postfix: String,
        subTotal: String,
        reason: String,
        tempName: String,
        clientName: String,
        serialNum: String,
        raison: String,
        terms: String,
        date: String,
        deadline: String,
        billDue: String,
        reference: String,
        bank: String,
        tax: String,
        totalDiscount: String,
        ctpPercentage: String,
        ctpAmount: String,
        netTotal: String,
        images: MutableList<String?>,
        products: MutableList<String?>,
        qty: MutableList<String?>,
        misc: MutableList<String?>,
        miscQty: MutableList<String?>,
        amount: MutableList<String?>,
        miscAmount: MutableList<String?>,
        iceNo: MutableList<String?>,
        cancel: MutableList<String?>,
        default: MutableList<String?>,
        desc: MutableList<String?>,
        taxPercentage: MutableList<String?>,
        taxList: MutableList<String?>,
        internal: MutableList<String?>,
        businessName: String,
        count: MutableList<String?>,
        internalQty: MutableList<String?>,
        internalAmount: MutableList<String?>,
        paymentMode: String,
        bankCode: String,
        paymentTxnNo: String,
        vipayCodeNumber: String,
        paymentCurrency: String,
        placedDate: String,
        transactionDate: String,
        invoiceCurrency: String,
        amountReceived: String,
        invoiceVisibility: String
    )
    fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>>
    fun getInvoiceTemplate(): LiveData<Resource<InvoiceTemplateResponse>>
    fun getInvoiceImage(): LiveData<Resource<UploadImage>>

}

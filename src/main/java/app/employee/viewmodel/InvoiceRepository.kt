/*
 * Connects an invoice data source to the UI layer. Request methods forward each call to the
 * source, putting the stored token first. The only outputs this class exposes are LiveData. At
 * construction it observes each of the source's result streams forever and copies every update
 * into its own SingleLiveEvent. The getters hand these events out typed as LiveData, so callers
 * cannot set them. The receipt stream goes through ClientObserver and InvoiceClientAction instead
 * of a lambda, but it ends the same way, in generalResultLiveA. Several getters have names that
 * differ from the source stream feeding them, so follow the init block when tracing a result.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.repository.InvoiceRepository as InvoiceDataSource
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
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

/**
 * Both constructor values stay public; localStorage supplies the token on every request and the
 * employee number for createClient.
 */
class InvoiceRepository(
    val invoiceDataSource: InvoiceDataSource,
    val localStorage: PrefStore
) : InvoiceActions {

    /**
     * Each event below holds the latest result copied from one data-source stream; within this
     * class only the observers registered in init write them, generalResultLiveA through
     * InvoiceClientAction.
     */
    val storageLeftLive = SingleLiveEvent<Resource<StorageLeft>>()
    val invoiceTemplateLive = SingleLiveEvent<Resource<InvoiceTemplateResponse>>()
    val uploadImageLive = SingleLiveEvent<Resource<UploadImage>>()
    val invoiceProductsLive = SingleLiveEvent<Resource<List<InvoiceProductResponse>>>()
    val invoiceClientsLive = SingleLiveEvent<Resource<List<InvoiceClientResponse>>>()
    val statusLive = SingleLiveEvent<Resource<StatusResponse>>()
    val invoiceDashboardLive = SingleLiveEvent<Resource<InvoiceDashboardResponse>>()
    val invoiceListLive = SingleLiveEvent<Resource<List<InvoiceResponse>>>()
    val invoiceStatusLive = SingleLiveEvent<Resource<StatusResponseInvoice>>()
    val invoiceStatusUpdateLive = SingleLiveEvent<Resource<StatusResponseInvoice>>()
    val generalResultLiveA = SingleLiveEvent<Resource<okhttp3.ResponseBody>>()
    val generalResultLiveB = SingleLiveEvent<Resource<okhttp3.ResponseBody>>()
    val statusUpdateLive = SingleLiveEvent<Resource<StatusResponse>>()
    val statusDeleteLive = SingleLiveEvent<Resource<StatusResponse>>()
    val lastInvoiceIdLive = SingleLiveEvent<Resource<InvoiceLastIdResponse>>()
    val statusSyncLive = SingleLiveEvent<Resource<StatusResponse>>()
    val stringResultLive = SingleLiveEvent<Resource<String>>()

    // The observers are registered after the live events above are created.
    init {
        // Construct on the main thread, because observeForever and value assignment both require
        // it. If a source already holds a value, observeForever delivers it at once.
        invoiceDataSource.getStorageLeft().observeForever { resource ->
            try {
                // The base LiveData setter throws IllegalStateException when called off the main
                // thread; the catch below then takes it, so only that one update is lost while the
                // observer stays registered.
                storageLeftLive.value = resource
            } catch (e: Exception) {
                // Only the stack trace is printed and no error Resource is sent on, so a failed
                // copy is invisible to the UI.
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceTemplate().observeForever { resource ->
            try {
                invoiceTemplateLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceImage().observeForever { resource ->
            try {
                uploadImageLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getProductList().observeForever { resource ->
            try {
                invoiceProductsLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getClientList().observeForever { resource ->
            try {
                invoiceClientsLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceDashboard().observeForever { resource ->
            try {
                invoiceDashboardLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getSubmitStatus().observeForever { resource ->
            try {
                statusLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceList().observeForever { resource ->
            try {
                invoiceListLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceStatusResponse().observeForever { resource ->
            try {
                invoiceStatusLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceUpdateStatus().observeForever { resource ->
            try {
                invoiceStatusUpdateLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The receipt stream uses a named observer instead of a lambda; ClientObserver wraps each
        // update in InvoiceClientAction and catches failures the same way.
        invoiceDataSource.getInvoiceReceipt().observeForever(ClientObserver(this))
        invoiceDataSource.getInvoicePdf().observeForever { resource ->
            try {
                generalResultLiveB.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceStatus().observeForever { resource ->
            try {
                statusUpdateLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceSaveStatus().observeForever { resource ->
            try {
                statusDeleteLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getLastInvoiceId().observeForever { resource ->
            try {
                lastInvoiceIdLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getDeleteStatus().observeForever { resource ->
            try {
                statusSyncLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        invoiceDataSource.getInvoiceNumber().observeForever { resource ->
            try {
                stringResultLive.value = resource
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>> {
        return invoiceListLive
    }

    /**
     * Fed by the source's getInvoiceStatus stream, not by getInvoiceStatusResponse.
     */
    override fun getStatusUpdate(): LiveData<Resource<StatusResponse>> {
        return statusUpdateLive
    }

    /**
     * Fed by the source's getInvoiceStatusResponse stream.
     */
    override fun getInvoiceStatus(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceStatusLive
    }

    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        // Unlike every other request here, no token is added; only the multipart part goes to
        // uploadMedia, and nothing is returned.
        invoiceDataSource.uploadMedia(file)
    }

    /**
     * Fed by the source's getSubmitStatus stream.
     */
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return statusLive
    }

    override fun getClientList(): LiveData<Resource<List<InvoiceClientResponse>>> {
        return invoiceClientsLive
    }

    /**
     * Fed by the source's getDeleteStatus stream.
     */
    override fun getSyncStatus(): LiveData<Resource<StatusResponse>> {
        return statusSyncLive
    }

    override fun getProductList(): LiveData<Resource<List<InvoiceProductResponse>>> {
        return invoiceProductsLive
    }

    /**
     * Fed by the source's getInvoiceUpdateStatus stream.
     */
    override fun getInvoiceStatusUpdate(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceStatusUpdateLive
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeftLive
    }

    override fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>> {
        return invoiceDashboardLive
    }

    /**
     * Carries the raw response body from the source's getInvoicePdf stream.
     */
    override fun getGeneralResultB(): LiveData<Resource<okhttp3.ResponseBody>> {
        return generalResultLiveB
    }

    /**
     * Carries the raw response body from getInvoiceReceipt, copied by ClientObserver through
     * InvoiceClientAction.
     */
    override fun getGeneralResultA(): LiveData<Resource<okhttp3.ResponseBody>> {
        return generalResultLiveA
    }

    /**
     * Fed by the source's getInvoiceSaveStatus stream.
     */
    override fun getStatusDelete(): LiveData<Resource<StatusResponse>> {
        return statusDeleteLive
    }

    /**
     * Amounts, descriptions and dates travel as three separate lists; their lengths are not
     * compared here.
     */
    override fun updateInvoicePayment(
        invoiceTransactionId: String?,
        paymentAmounts: List<String>?,
        paymentDescriptions: List<String>?,
        paymentDates: List<String>?
    ) {
        // A null token is sent as an empty string and the call still goes out; every request below
        // that reads token does the same.
        invoiceDataSource.updateInvoicePayment(token ?: "", invoiceTransactionId, paymentAmounts, paymentDescriptions, paymentDates)
    }

    override fun fetchFeeInfo() {
        invoiceDataSource.fetchFeeInfo(token ?: "")
    }

    override fun fetchInvoices() {
        invoiceDataSource.fetchInvoices(token ?: "")
    }

    override fun fetchLastInvoiceId() {
        invoiceDataSource.fetchLastInvoiceId(token ?: "")
    }

    override fun cancelPaymentLink(invoiceTransactionId: String?) {
        // The id is nullable and is passed on as given, as in markInvoicePaid; previewInvoiceData
        // and updateInvoice instead take a non-null id.
        invoiceDataSource.cancelPaymentLink(token ?: "", invoiceTransactionId)
    }

    override fun fetchProductInvoices() {
        invoiceDataSource.fetchProductInvoices(token ?: "")
    }

    override fun previewInvoiceData(invoiceTransactionID: String) {
        invoiceDataSource.previewInvoiceData(token ?: "", invoiceTransactionID)
    }

    override fun createInvoice(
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
    ) {
        // All 45 arguments follow the token in declaration order: text1–text18, items1–items14,
        // text19, items15–items17, text20–text28. Adjacent String or List<String> parameters would
        // still compile if swapped, so keep this order matched to the data source by hand.
        invoiceDataSource.createInvoice(
            token ?: "", text1, text2, text3, text4, text5, text6, text7, text8, text9,
            text10, text11, text12, text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10,
            items11, items12, items13, items14, text19, items15, items16, items17,
            text20, text21, text22, text23, text24, text25, text26, text27, text28
        )
    }

    override fun markInvoicePaid(invoiceTransactionId: String?) {
        invoiceDataSource.markInvoicePaid(token ?: "", invoiceTransactionId)
    }

    override fun fetchInvoiceTemplate() {
        invoiceDataSource.fetchInvoiceTemplate(token ?: "")
    }

    override fun createClient(
        date: String,
        clientName: String,
        clientAddress: String,
        clientPhone: String,
        clientPersonName: String,
        clientPersonEmail: String,
        clientPersonPhone: String,
        clientLatitude: String,
        clientLongitude: String
    ) {
        val token2 = token ?: ""
        // A missing employee or employee number becomes an empty string; the nine client fields,
        // coordinates included, go through as plain strings.
        val employee = localStorage.employee
        invoiceDataSource.createClient(
            token2, employee?.employeeNo ?: "", date, clientName, clientAddress, clientPhone,
            clientPersonName, clientPersonEmail, clientPersonPhone, clientLatitude, clientLongitude
        )
    }

    override fun previewInvoice(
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
    ) {
        // Same layout as createInvoice but shorter: items1–items13, text19, items14–items16, then
        // text20–text25. Keep this order in step with the data source.
        invoiceDataSource.previewInvoice(
            token ?: "", text1, text2, text3, text4, text5, text6, text7, text8, text9,
            text10, text11, text12, text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10,
            items11, items12, items13, text19, items14, items15, items16,
            text20, text21, text22, text23, text24, text25
        )
    }

    override fun updateInvoice(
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
    ) {
        // Same 45 fields in the same order as createInvoice, with invoiceTransactionID inserted
        // between text27 and text28, both in this signature and in the forwarded call.
        invoiceDataSource.updateInvoice(
            token ?: "", text1, text2, text3, text4, text5, text6, text7, text8, text9,
            text10, text11, text12, text13, text14, text15, text16, text17, text18,
            items1, items2, items3, items4, items5, items6, items7, items8, items9, items10,
            items11, items12, items13, items14, text19, items15, items16, items17,
            text20, text21, text22, text23, text24, text25, text26, text27,
            invoiceTransactionID, text28
        )
    }

    override fun fetchClientInvoices() {
        invoiceDataSource.fetchClientInvoices(token ?: "")
    }

    override fun fetchInvoiceDashboard() {
        invoiceDataSource.fetchInvoiceDashboard(token ?: "")
    }

    /**
     * Not cached here: each request reads the token from localStorage again, so a token saved
     * after construction is used by the next call without rebuilding the repository.
     */
    val token: String?
        get() = localStorage.token

    /**
     * Fed by the source's getInvoiceNumber stream, the only one with a plain String payload.
     */
    override fun getStringResult(): LiveData<Resource<String>> {
        return stringResultLive
    }

    override fun getTemplate(): LiveData<Resource<InvoiceTemplateResponse>> {
        return invoiceTemplateLive
    }

    override fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>> {
        return lastInvoiceIdLive
    }

    /**
     * Fed by the source's getInvoiceImage stream.
     */
    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadImageLive
    }

    // Forwards the data source's result to generalResultLiveA through InvoiceClientAction.
    class ClientObserver(val outer: InvoiceRepository) : Observer<Resource<okhttp3.ResponseBody>> {

        /**
         * Runs synchronously on the thread that delivers the update; each action object serves
         * only this one update.
         */
        override fun onChanged(resource: Resource<okhttp3.ResponseBody>) {
            val action = InvoiceClientAction(this, resource)
            try {
                // An exception from the assignment inside the action, such as the main-thread
                // check, is printed and dropped here.
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

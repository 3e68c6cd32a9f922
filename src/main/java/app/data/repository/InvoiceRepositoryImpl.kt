/*
 * Wraps each invoice-related ApiService endpoint in a method that enqueues the Retrofit call and
 * publishes its outcome into a private SingleLiveEvent, which callers read through a matching
 * getter typed as LiveData. Data flows from the caller's method into the apiService call, then
 * through the callback into the field and on to observers. The methods return nothing, so a caller
 * gets a result only by observing the getter. Each callback writes exactly one field and no two
 * request methods share one, but repeated calls to one method all write the same field in whatever
 * order their responses arrive.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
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
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no cache and no state beyond the event fields: every fetch or submit goes to the network
 * through apiService, and nothing here retries, cancels or deduplicates calls.
 */
class InvoiceRepositoryImpl(private val apiService: ApiService) : InvoiceRepository {

    private val storageLeft = SingleLiveEvent<Resource<StorageLeft>>()

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeft
    }

    /**
     * This is filled only by fetchInvoiceTemplate.
     */
    private val invoiceTemplate = SingleLiveEvent<Resource<InvoiceTemplateResponse>>()

    /**
     * Every getter returns the same instance on each call, typed as LiveData so callers can
     * observe it but, since setValue is protected there, cannot publish into it without a cast.
     */
    override fun getInvoiceTemplate(): LiveData<Resource<InvoiceTemplateResponse>> {
        return invoiceTemplate
    }

    /**
     * This is filled only by uploadMedia.
     */
    private val uploadImage = SingleLiveEvent<Resource<UploadImage>>()

    /**
     * The uploadMedia result arrives only here, not as a return value, so observe this to see the
     * outcome of an upload.
     */
    override fun getInvoiceImage(): LiveData<Resource<UploadImage>> {
        return uploadImage
    }

    /**
     * Sends the single multipart part exactly as the caller built it, with no fixed "0" argument;
     * the part's name and media type are set by whoever creates it.
     */
    override fun uploadMedia(file: MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                // Retrofit calls onFailure when no usable response came back, such as a network
                // error, a timeout, a cancelled call or a body the converter could not parse.
                // localizedMessage may be null, so the error Resource can arrive without text.
                // Setting value directly relies on the callback running on the main thread, which
                // is what Retrofit's default Android callback executor does.
                uploadImage.value = Resource(error = t.localizedMessage)
            }

            // onResponse fires for every HTTP status, not only success. For a non-2xx status
            // Retrofit's body() is null, so the Resource built here holds null data and no error
            // message, and observers can tell that case only by the null data. The same holds for
            // every other onResponse in this class.
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadImage.value = Resource(response.body())
                } catch (e: Exception) {
                    // Catches anything thrown while wrapping the body or assigning value, prints
                    // the stack trace, and publishes the exception's message in its place.
                    e.printStackTrace()
                    uploadImage.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by fetchProductInvoices.
     */
    private val invoiceProducts = SingleLiveEvent<Resource<List<InvoiceProductResponse>>>()
    /**
     * Delivers the product list requested by fetchProductInvoices; an empty list from the server
     * stays an empty list, while a failed or non-2xx request gives null data.
     */
    override fun getProductList(): LiveData<Resource<List<InvoiceProductResponse>>> {
        return invoiceProducts
    }

    /**
     * This is filled only by fetchClientInvoices.
     */
    private val invoiceClients = SingleLiveEvent<Resource<List<InvoiceClientResponse>>>()
    /**
     * Counterpart of fetchClientInvoices; empty and failed results differ here in the same way as
     * in getProductList.
     */
    override fun getClientList(): LiveData<Resource<List<InvoiceClientResponse>>> {
        return invoiceClients
    }

    /**
     * Requests the client list for apiKey with the fixed "0" second argument and publishes the
     * list, or null for a non-2xx status, into invoiceClients.
     */
    override fun fetchClientInvoices(apiKey: String) {
        apiService.getClientInvoices(apiKey, "0").enqueue(object : Callback<List<InvoiceClientResponse>> {
            override fun onFailure(call: Call<List<InvoiceClientResponse>>, t: Throwable) {
                invoiceClients.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<List<InvoiceClientResponse>>, response: Response<List<InvoiceClientResponse>>) {
                try {
                    invoiceClients.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceClients.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * Receives only createClient results and is exposed through getSubmitStatus.
     */
    private val clientCreateStatus = SingleLiveEvent<Resource<StatusResponse>>()

    override fun getSubmitStatus(): LiveData<Resource<StatusResponse>> {
        return clientCreateStatus
    }

    /**
     * Forwards the eleven strings positionally in the order declared, followed by the fixed "0".
     * Nothing is parsed or checked here: latitude and longitude stay strings, and an empty name or
     * email goes out as given, so any validation has to be done by the caller.
     */
    override fun createClient(apiKey: String, employeeNo: String, date: String,
                              clientName: String, clientAddress: String, clientPhone: String,
                              clientPersonName: String, clientPersonEmail: String,
                              clientPersonPhone: String, clientLatitude: String,
                              clientLongitude: String) {
        // Argument order must match the ApiService declaration exactly, because every argument is
        // a String and the compiler cannot catch two swapped fields.
        apiService.createClientInvoice(apiKey, employeeNo, date, clientName, clientAddress,
                clientPhone, clientPersonName, clientPersonEmail, clientPersonPhone,
                clientLatitude, clientLongitude, "0")
                .enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                clientCreateStatus.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    clientCreateStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    clientCreateStatus.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * Filled only by fetchInvoiceDashboard and read through getInvoiceDashboard.
     */
    private val invoiceDashboard = SingleLiveEvent<Resource<InvoiceDashboardResponse>>()

    override fun getInvoiceDashboard(): LiveData<Resource<InvoiceDashboardResponse>> {
        return invoiceDashboard
    }

    /**
     * Follows the same pattern as fetchClientInvoices, with the fixed "0" second argument; results
     * land in invoiceProducts and are read through getProductList.
     */
    override fun fetchProductInvoices(apiKey: String) {
        apiService.getProductInvoices(apiKey, "0").enqueue(object : Callback<List<InvoiceProductResponse>> {
            override fun onFailure(call: Call<List<InvoiceProductResponse>>, t: Throwable) {
                invoiceProducts.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<List<InvoiceProductResponse>>, response: Response<List<InvoiceProductResponse>>) {
                try {
                    invoiceProducts.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceProducts.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by fetchInvoices.
     */
    private val invoiceList = SingleLiveEvent<Resource<List<InvoiceResponse>>>()

    /**
     * Delivers the invoice list from fetchInvoices.
     */
    override fun getInvoiceList(): LiveData<Resource<List<InvoiceResponse>>> {
        return invoiceList
    }

    /**
     * Posts three lists of amounts, descriptions and dates for one invoice transaction, plus the
     * fixed "0". All arguments are nullable and passed through unchanged, and nothing here checks
     * that the three lists have the same size. The status arrives in clientUpdateStatus and is
     * read through getInvoiceSaveStatus.
     */
    override fun updateInvoicePayment(apiKey: String?, invoiceTransactionId: String?, paymentAmounts: List<String>?, paymentDescriptions: List<String>?, paymentDates: List<String>?) {
        apiService.updateInvoicePayment(apiKey, invoiceTransactionId, paymentAmounts, paymentDescriptions, paymentDates, "0")
                .enqueue(object : Callback<StatusResponse> {
                    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                        clientUpdateStatus.value = Resource(error = t.localizedMessage)
                    }

                    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                        try {
                            clientUpdateStatus.value = Resource(response.body())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            clientUpdateStatus.value = Resource(error = e.localizedMessage)
                        }
                    }

                })
    }

    /**
     * Requests the dashboard summary with the fixed "0"; the result is a single object, so a
     * failure or non-2xx status leaves its data null rather than empty.
     */
    override fun fetchInvoiceDashboard(apiKey: String) {
        apiService.getInvoiceDashboard(apiKey, "0").enqueue(object : Callback<InvoiceDashboardResponse> {
            override fun onFailure(call: Call<InvoiceDashboardResponse>, t: Throwable) {
                invoiceDashboard.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<InvoiceDashboardResponse>, response: Response<InvoiceDashboardResponse>) {
                try {
                    invoiceDashboard.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceDashboard.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * Filled only by createInvoice. Update results go to invoiceUpdateStatus even though the type
     * is the same, so an observer of getInvoiceStatusResponse never receives an updateInvoice
     * result.
     */
    private val invoiceCreateStatus = SingleLiveEvent<Resource<StatusResponseInvoice>>()

    override fun getInvoiceStatusResponse(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceCreateStatus
    }

    /**
     * Takes 28 nullable scalar fields and 17 nullable item lists in an interleaved order:
     * invoiceField19 sits after itemValues14, and invoiceField20 through invoiceField28 come after
     * itemValues17. Only apiKey is non-null.
     */
    override fun createInvoice(apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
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
                               invoiceField26: String?, invoiceField27: String?, invoiceField28: String?) {
        // Arguments go out in declaration order, with the fixed "0" inserted just before
        // invoiceField28. Because the ApiService call is positional, adding or moving a field
        // means changing this call, this override's signature and the interface together.
        apiService.createInvoice(apiKey, invoiceField1, invoiceField2, invoiceField3, invoiceField4, invoiceField5,
                invoiceField6, invoiceField7, invoiceField8, invoiceField9, invoiceField10, invoiceField11,
                invoiceField12, invoiceField13, invoiceField14, invoiceField15, invoiceField16, invoiceField17,
                invoiceField18, itemValues1, itemValues2, itemValues3, itemValues4, itemValues5, itemValues6,
                itemValues7, itemValues8, itemValues9, itemValues10, itemValues11, itemValues12, itemValues13,
                itemValues14, invoiceField19, itemValues15, itemValues16, itemValues17, invoiceField20,
                invoiceField21, invoiceField22, invoiceField23, invoiceField24, invoiceField25, invoiceField26,
                invoiceField27, "0", invoiceField28)
                .enqueue(object : Callback<StatusResponseInvoice> {
                    override fun onFailure(call: Call<StatusResponseInvoice>, t: Throwable) {
                        invoiceCreateStatus.value = Resource(error = t.localizedMessage)
                    }

                    override fun onResponse(call: Call<StatusResponseInvoice>, response: Response<StatusResponseInvoice>) {
                        try {
                            invoiceCreateStatus.value = Resource(response.body())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            invoiceCreateStatus.value = Resource(error = e.localizedMessage)
                        }
                    }

                })
    }

    /**
     * Accepts the createInvoice parameter list plus a non-null invoiceTransactionID placed before
     * invoiceField28, and publishes to its own field so that update and create results stay apart.
     */
    override fun updateInvoice(apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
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
                               invoiceField28: String?) {
        // This sends to updateInvoice and reports into invoiceUpdateStatus. Order is positional:
        // invoiceTransactionID and then the fixed "0" come between invoiceField27 and
        // invoiceField28, one slot later than the "0" in createInvoice.
        apiService.updateInvoice(apiKey, invoiceField1, invoiceField2, invoiceField3, invoiceField4, invoiceField5,
                invoiceField6, invoiceField7, invoiceField8, invoiceField9, invoiceField10, invoiceField11,
                invoiceField12, invoiceField13, invoiceField14, invoiceField15, invoiceField16, invoiceField17,
                invoiceField18, itemValues1, itemValues2, itemValues3, itemValues4, itemValues5, itemValues6,
                itemValues7, itemValues8, itemValues9, itemValues10, itemValues11, itemValues12, itemValues13,
                itemValues14, invoiceField19, itemValues15, itemValues16, itemValues17, invoiceField20,
                invoiceField21, invoiceField22, invoiceField23, invoiceField24, invoiceField25, invoiceField26,
                invoiceField27, invoiceTransactionID, "0", invoiceField28)
                .enqueue(object : Callback<StatusResponseInvoice> {
                    override fun onFailure(call: Call<StatusResponseInvoice>, t: Throwable) {
                        invoiceUpdateStatus.value = Resource(error = t.localizedMessage)
                    }

                    override fun onResponse(call: Call<StatusResponseInvoice>, response: Response<StatusResponseInvoice>) {
                        try {
                            invoiceUpdateStatus.value = Resource(response.body())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            invoiceUpdateStatus.value = Resource(error = e.localizedMessage)
                        }
                    }

                })
    }

    /**
     * Requests all invoices for apiKey with the fixed "0"; each call replaces the previous value
     * of invoiceList, so a later failure replaces a good list with an error Resource.
     */
    override fun fetchInvoices(apiKey: String) {
        apiService.getInvoices(apiKey, "0").enqueue(object : Callback<List<InvoiceResponse>> {
            override fun onFailure(call: Call<List<InvoiceResponse>>, t: Throwable) {
                invoiceList.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<List<InvoiceResponse>>, response: Response<List<InvoiceResponse>>) {
                try {
                    invoiceList.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceList.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * Declared below updateInvoice, which writes it. In Kotlin all property initializers run in
     * the constructor before any method can be called on the object, so the field is already set
     * when a callback writes it; the same holds for the other fields declared after their users.
     */
    private val invoiceUpdateStatus = SingleLiveEvent<Resource<StatusResponseInvoice>>()

    /**
     * Delivers updateInvoice results.
     */
    override fun getInvoiceUpdateStatus(): LiveData<Resource<StatusResponseInvoice>> {
        return invoiceUpdateStatus
    }

    /**
     * This is filled only by previewInvoiceData.
     */
    private val invoiceCancelResult = SingleLiveEvent<Resource<ResponseBody>>()

    /**
     * Hands out the ResponseBody from previewInvoiceData unread. Its content can be consumed only
     * once, so only one observer should read it.
     */
    override fun getInvoiceReceipt(): LiveData<Resource<ResponseBody>> {
        return invoiceCancelResult
    }

    /**
     * Sends only apiKey, without the fixed "0".
     */
    override fun fetchInvoiceTemplate(apiKey: String) {
        apiService.getInvoiceTemplate(apiKey).enqueue(object : Callback<InvoiceTemplateResponse> {
            override fun onFailure(call: Call<InvoiceTemplateResponse>, t: Throwable) {
                invoiceTemplate.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<InvoiceTemplateResponse>, response: Response<InvoiceTemplateResponse>) {
                try {
                    invoiceTemplate.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceTemplate.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by previewInvoice.
     */
    private val invoiceSendResult = SingleLiveEvent<Resource<ResponseBody>>()

    /**
     * Delivers the ResponseBody produced by previewInvoice; as with getInvoiceReceipt, its content
     * can be consumed only once.
     */
    override fun getInvoicePdf(): LiveData<Resource<ResponseBody>> {
        return invoiceSendResult
    }

    /**
     * Has a different layout from createInvoice: 25 scalar fields and 16 item lists, with
     * invoiceField19 after itemValues13 and invoiceField20 after itemValues16, and no
     * invoiceField26 to invoiceField28. The three lists between invoiceField19 and invoiceField20
     * are therefore itemValues14 to 16 here but itemValues15 to 17 in createInvoice.
     */
    override fun previewInvoice(apiKey: String, invoiceField1: String?, invoiceField2: String?, invoiceField3: String?,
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
                                 invoiceField24: String?, invoiceField25: String?) {
        // Forwarded in declaration order with no fixed "0" argument; the result is a raw body, not
        // a parsed status.
        apiService.previewInvoice(apiKey, invoiceField1, invoiceField2, invoiceField3, invoiceField4,
                invoiceField5, invoiceField6, invoiceField7, invoiceField8, invoiceField9, invoiceField10,
                invoiceField11, invoiceField12, invoiceField13, invoiceField14, invoiceField15, invoiceField16,
                invoiceField17, invoiceField18, itemValues1, itemValues2, itemValues3, itemValues4, itemValues5,
                itemValues6, itemValues7, itemValues8, itemValues9, itemValues10, itemValues11, itemValues12,
                itemValues13, invoiceField19, itemValues14, itemValues15, itemValues16, invoiceField20,
                invoiceField21, invoiceField22, invoiceField23, invoiceField24, invoiceField25)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        invoiceSendResult.value = Resource(error = t.localizedMessage)
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        try {
                            invoiceSendResult.value = Resource(response.body())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            invoiceSendResult.value = Resource(error = e.localizedMessage)
                        }
                    }

                })
    }

    /**
     * Sends apiKey, the transaction ID and the fixed "0"; both arguments are nullable and
     * forwarded as given. The status lands in invoiceStatusUpdate and is read through
     * getInvoiceStatus.
     */
    override fun markInvoicePaid(apiKey: String?, invoiceTransactionId: String?) {
        apiService.markInvoicePaid(apiKey, invoiceTransactionId, "0").enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                invoiceStatusUpdate.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    invoiceStatusUpdate.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceStatusUpdate.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by markInvoicePaid.
     */
    private val invoiceStatusUpdate = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Delivers only markInvoicePaid results; payment-link cancellations go to getDeleteStatus.
     */
    override fun getInvoiceStatus(): LiveData<Resource<StatusResponse>> {
        return invoiceStatusUpdate
    }

    /**
     * Sends apiKey and the transaction ID without the fixed "0"; the status is published to
     * paymentStatus and read through getDeleteStatus, not getInvoiceStatus.
     */
    override fun cancelPaymentLink(apiKey: String?, invoiceTransactionId: String?) {
        apiService.cancelPaymentLink(apiKey, invoiceTransactionId).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                paymentStatus.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    paymentStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    paymentStatus.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by updateInvoicePayment, not by any client call.
     */
    private val clientUpdateStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Delivers updateInvoicePayment results.
     */
    override fun getInvoiceSaveStatus(): LiveData<Resource<StatusResponse>> {
        return clientUpdateStatus
    }

    /**
     * This is filled only by fetchLastInvoiceId.
     */
    private val lastInvoiceId = SingleLiveEvent<Resource<InvoiceLastIdResponse>>()

    override fun getLastInvoiceId(): LiveData<Resource<InvoiceLastIdResponse>> {
        return lastInvoiceId
    }

    /**
     * Sends only apiKey; the response object is published into lastInvoiceId, with null data on a
     * non-2xx status.
     */
    override fun fetchLastInvoiceId(apiKey: String) {
        apiService.getLastInvoiceId(apiKey).enqueue(object : Callback<InvoiceLastIdResponse> {
            override fun onFailure(call: Call<InvoiceLastIdResponse>, t: Throwable) {
                lastInvoiceId.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<InvoiceLastIdResponse>, response: Response<InvoiceLastIdResponse>) {
                try {
                    lastInvoiceId.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    lastInvoiceId.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * This is filled only by cancelPaymentLink.
     */
    private val paymentStatus = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Delivers the status from cancelPaymentLink.
     */
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return paymentStatus
    }

    /**
     * Delivers the plain String body fetched by fetchFeeInfo.
     */
    override fun getInvoiceNumber(): LiveData<Resource<String>> {
        return invoiceToken
    }

    /**
     * This is filled only by fetchFeeInfo. Declaring it after its getter is fine for the same
     * reason as invoiceUpdateStatus.
     */
    private val invoiceToken = SingleLiveEvent<Resource<String>>()

    /**
     * Expects the response body as a String, so the Retrofit instance behind apiService needs a
     * converter that yields String for this call. A conversion error arrives through onFailure,
     * and a non-2xx status gives null data.
     */
    override fun fetchFeeInfo(apiKey: String) {
        apiService.getFeeInfo(apiKey).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                invoiceToken.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    invoiceToken.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceToken.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }

    /**
     * Requests data for one transaction with apiKey and the transaction ID, with no fixed "0"; the
     * raw body goes to invoiceCancelResult and is read through getInvoiceReceipt.
     */
    override fun previewInvoiceData(apiKey: String, invoiceTransactionID: String) {
        apiService.previewInvoiceData(apiKey, invoiceTransactionID).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                invoiceCancelResult.value = Resource(error = t.localizedMessage)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    invoiceCancelResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    invoiceCancelResult.value = Resource(error = e.localizedMessage)
                }
            }

        })
    }
}

/*
 * Serves as the lead-management data source for the view layer, turning each request into one
 * asynchronous ApiService call and handing the outcome to a SingleLiveEvent field. A caller first
 * observes the LiveData from a getter, then calls the matching request method, and reads the
 * result when the callback publishes it. No request method returns a value or waits for the
 * network, and nothing here cancels, orders or de-duplicates calls. Two overlapping requests to
 * one method therefore publish in whatever order their callbacks arrive. Some methods run an
 * AppUiUtils argument check before they build the call.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.LeadHandoverHistory
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusHistory
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements LeadRepository on top of ApiService. Each request method enqueues exactly one call
 * and publishes its outcome to exactly one SingleLiveEvent field. The matching getter returns that
 * field typed as LiveData, so observers can read it but cannot post to it. Each field below notes
 * which method writes it and which getter exposes it.
 */
class LeadRepositoryImpl(private val apiService: ApiService) : LeadRepository {

    /**
     * Written by fetchCrmDashboardData and exposed by getCrmData.
     */
    private val crmData = SingleLiveEvent<Resource<CrmData>>()

    /**
     * Written by fetchLeads and exposed by getLeadList.
     */
    private val leadList = SingleLiveEvent<Resource<LeadList>>()
    /**
     * Written by changeLeadStatus and exposed by
     * getStatusUpdate.
     */
    private val statusUpdate = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by fetchLead and exposed by getLeadDetail. It has the same type as
     * leadList but is a separate stream, so a single-lead fetch never reaches getLeadList
     * observers.
     */
    private val leadDetail = SingleLiveEvent<Resource<LeadList>>()

    /**
     * Written by handoverLead and exposed by getHandoverResult.
     */
    private val handoverResult = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Written by fetchLeadStatusHistories and exposed by getLeadStatusHistory.
     */
    private val statusHistory = SingleLiveEvent<Resource<List<LeadStatusHistory>>>()

    /**
     * Written by fetchLeadHandoverHistory and exposed by
     * getLeadHandoverHistory.
     */
    private val handoverHistory = SingleLiveEvent<Resource<List<LeadHandoverHistory>>>()

    /**
     * Written by fetchLeadNotes and exposed by getLeadNotes.
     */
    private val leadNotes = SingleLiveEvent<Resource<List<LeadNotes>>>()
    /**
     * Written by createLeadNote and exposed by getNoteAdded.
     */
    private val noteAdded = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by editLeadNote and exposed by getNoteUpdated.
     */
    private val noteUpdated = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by deleteLeadNote and exposed by getNoteDeleted.
     */
    private val noteDeleted = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Written by fetchLeadDeals and exposed by getLeadDeals.
     */
    private val leadDeals = SingleLiveEvent<Resource<List<LeadDeals>>>()
    /**
     * Written by createLeadDeal and exposed by getDealAdded.
     */
    private val dealAdded = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by editLeadDeal and exposed by getDealUpdated.
     */
    private val dealUpdated = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by deleteLeadDeal and exposed by getDealDeleted.
     */
    private val dealDeleted = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Written by createLead and exposed by getLeadAdded.
     */
    private val leadAdded = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by editLead and exposed by getLeadUpdated.
     */
    private val leadUpdated = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by deleteLead and exposed by getLeadDeleted.
     */
    private val leadDeleted = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Written by fetchLeadCompanies and exposed by getLeadCompanies.
     */
    private val leadCompanies = SingleLiveEvent<Resource<List<LeadCompany>>>()
    /**
     * Written by fetchLeadCompany and exposed by getCompanyDetails. It holds a
     * list even though the request is keyed by one company number.
     */
    private val companyDetails = SingleLiveEvent<Resource<List<LeadCompany>>>()
    /**
     * Written by createLeadCompany and exposed by getCompanyAdded.
     */
    private val companyAdded = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by editLeadCompany and exposed by getCompanyUpdated.
     */
    private val companyUpdated = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Written by deleteLeadCompany and exposed by getCompanyDeleted.
     */
    private val companyDeleted = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * Written by fetchLeadsCreatedDetails and exposed by
     * getLeadsCreatedStatistic.
     */
    private val leadsCreatedStatistic = SingleLiveEvent<Resource<LeadsCreatedStatistic>>()
    /**
     * Written by fetchLeadsGrowthDetails and exposed by getLeadsGrowthStatistic.
     */
    private val leadsGrowthStatistic = SingleLiveEvent<Resource<LeadsGrowthStatistic>>()
    /**
     * Written by fetchLeadSourceStatistics and exposed by
     * getLeadSourceStatistics.
     */
    private val leadSourceStats = SingleLiveEvent<Resource<List<LeadSourceStatistic>>>()
    /**
     * Written by fetchLeadStatusStatistics and exposed by getLeadStatusStatistics.
     */
    private val leadStatusStats = SingleLiveEvent<Resource<List<LeadStatusStatistic>>>()
    /**
     * Written by fetchLeadIndustryStatistics and exposed by
     * getLeadIndustryStatistics.
     */
    private val industryStats = SingleLiveEvent<Resource<List<LeadIndustryStatistic>>>()
    /**
     * Written by fetchYearlyLeadsCreatedDetails and exposed by
     * getLeadsCreatedMonthly. It has the same type as leadsCreatedStatistic but is kept apart, so the
     * two results never overwrite each other.
     */
    private val leadsCreatedMonthly = SingleLiveEvent<Resource<LeadsCreatedStatistic>>()
    /**
     * Written by fetchLeadStatusChangeStatistics and exposed by
     * getLeadStatusStatsRange. It is a separate stream from leadStatusStats even though both carry
     * status statistics.
     */
    private val leadStatusStatsRange = SingleLiveEvent<Resource<List<LeadStatusStatistic>>>()
    /**
     * Written by fetchAllEmployees and exposed by getEmployees.
     */
    private val employees = SingleLiveEvent<Resource<List<Employee>>>()
    /**
     * Takes 30 arguments that are passed to ApiService.createLead by position. isMale travels as a
     * String, and extra1 through extra21 may be null. Because every argument is a String, swapping
     * two of them still compiles, so the order here must match the ApiService declaration exactly.
     * No argument check runs before the call is built.
     */
    override fun createLead(apiKey: String, leadStatusNo: String, leadSourceNo: String,
                         employeeNo: String, leadCompanyNo: String,
                         leadName: String, title: String,
                         isMale: String, extra1: String?, extra2: String?, extra3: String?,
                         extra4: String?, extra5: String?, extra6: String?, extra7: String?,
                         extra8: String?, extra9: String?, extra10: String?, extra11: String?,
                         extra12: String?, extra13: String?, extra14: String?, extra15: String?,
                         extra16: String?, extra17: String?, extra18: String?, extra19: String?,
                         extra20: String?, extra21: String?, leadDate: String) {
        // Building and enqueueing happen in one expression. enqueue returns at once, so createLead
        // returns before any result exists, and the outcome reaches getLeadAdded observers later
        // from a callback.
        apiService.createLead(apiKey, leadStatusNo, leadSourceNo, employeeNo, leadCompanyNo,
            leadName, title, isMale, extra1,
            extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9,
            extra10, extra11, extra12, extra13, extra14, extra15, extra16, extra17,
            extra18, extra19, extra20, extra21, leadDate).enqueue(object : Callback<StatusResponse> {
            // Retrofit calls onFailure when no usable response was obtained: the connection
            // failed, or an exception was thrown while creating the request or converting the
            // response. HTTP error statuses do not come here.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                // Passes the call and the throwable, each followed by a label string, to
                // AppUiUtils.printThrowable before anything is published.
                AppUiUtils.printThrowable(call, "call", t, "t")
                // The error Resource has null data and the throwable's localized message. That
                // message can itself be null for a throwable built without one, so an observer may
                // see neither data nor text.
                leadAdded.pending(Resource(null, t.localizedMessage))
            }

            // onResponse runs for every HTTP status, not only success. For a 404 or 500,
            // response.body() is null, so the Resource built below holds null data and, unlike the
            // failure path, no message argument.
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // The single-argument Resource carries whatever body Retrofit converted, which
                    // may be null as described above.
                    leadAdded.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    // Any exception thrown while building or publishing the Resource lands here
                    // and is printed before being republished as an error.
                    e.printStackTrace()
                    // Publishes to the same leadAdded stream as the success path, so observers
                    // must tell the outcomes apart by the Resource contents, not by which stream
                    // fired.
                    leadAdded.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the stream that editLead writes.
     */
    override fun getLeadUpdated(): LiveData<Resource<StatusResponse>> = leadUpdated

    /**
     * Passes its three arguments in order to getLeadStatusChangeStatistics and publishes the list
     * to leadStatusStatsRange, which getLeadStatusStatsRange exposes.
     */
    override fun fetchLeadStatusChangeStatistics(apiKey: String?, fromDate: String?, toDate: String?) {
        // All three values are nullable here and are checked together, each followed by its name.
        // If the check throws, the exception leaves this method before any call is enqueued and
        // nothing reaches leadStatusStatsRange.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // Uses the change-statistics endpoint with the same fixed fourth argument that the other
        // date-range statistics requests pass. The nullable values are forwarded as they are.
        apiService.getLeadStatusChangeStatistics(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<List<LeadStatusStatistic>> {
                override fun onFailure(
                    call: Call<List<LeadStatusStatistic>>,
                    t: Throwable
                ) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadStatusStatsRange.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<List<LeadStatusStatistic>>,
                    response: Response<List<LeadStatusStatistic>>
                ) {
                    try {
                        // Publishing only to leadStatusStatsRange keeps this result away from
                        // getLeadStatusStatistics observers, even though both hold a List of
                        // LeadStatusStatistic.
                        leadStatusStatsRange.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadStatusStatsRange.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Creates a deal through createLeadDeal and publishes the result to dealAdded. remarks is
     * nullable and is forwarded unchanged.
     */
    override fun createLeadDeal(apiKey: String, leadNo: String, dealName: String, dealDate: String,
                                   dealAmount: String, remarks: String?) {
        // Unlike deleteLeadDeal, no argument check runs first. dealAmount and dealDate are plain
        // Strings, so any number or date formatting is the caller's job.
        apiService.createLeadDeal(apiKey, leadNo, dealName, dealDate, dealAmount, remarks)
            .enqueue(object : Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    dealAdded.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        // Only the StatusResponse is published. leadDeals is not touched, so a
                        // deal list already shown stays as it was until fetchLeadDeals runs again.
                        dealAdded.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        dealAdded.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Loads the deals of one lead into leadDeals, with no argument check. The create, edit and
     * delete deal methods never write leadDeals, so this is the only way the list observed through
     * getLeadDeals changes.
     */
    override fun fetchLeadDeals(apiKey: String, leadNo: String) {
        apiService.getLeadDeals(apiKey, leadNo).enqueue(object : Callback<List<LeadDeals>> {
            override fun onFailure(call: Call<List<LeadDeals>>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadDeals.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<List<LeadDeals>>, response: Response<List<LeadDeals>>) {
                try {
                    // An empty JSON array gives an empty list, while a non-2xx status gives a null
                    // body. Observers can use this to tell "no deals" apart from "no data".
                    leadDeals.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadDeals.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Deletes one deal through deleteLeadDeal and publishes the result to dealDeleted, which
     * getDealDeleted exposes. The argument check runs before the request is enqueued.
     */
    override fun deleteLeadDeal(apiKey: String, leadNo: String, dealNo: String) {
        // Checks all three identifiers before the delete is built. If the check throws, no request
        // is sent and dealDeleted stays as it was.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", leadNo, "leadNo", dealNo, "dealNo")
        // Only dealNo picks the deal. leadNo is sent alongside it in the order the ApiService
        // method declares.
        apiService.deleteLeadDeal(apiKey, leadNo, dealNo).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                dealDeleted.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // A successful delete publishes only a status. Refreshing the deal list needs
                    // a separate fetchLeadDeals call.
                    dealDeleted.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    dealDeleted.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Loads every company for the key into leadCompanies, with no argument check. This stream is
     * separate from companyDetails, so listing companies never replaces a single-company lookup.
     */
    override fun fetchLeadCompanies(apiKey: String) {
        apiService.getLeadCompanies(apiKey).enqueue(object : Callback<List<LeadCompany>> {
            override fun onFailure(call: Call<List<LeadCompany>>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadCompanies.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<List<LeadCompany>>, response: Response<List<LeadCompany>>) {
                try {
                    leadCompanies.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadCompanies.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Loads one lead by leadNo into leadDetail and not leadList, so a detail screen and a list
     * screen can observe both at once without one overwriting the other.
     */
    override fun fetchLead(apiKey: String, leadNo: String) {
        apiService.getLead(apiKey, leadNo).enqueue(object : Callback<LeadList> {
            override fun onFailure(call: Call<LeadList>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadDetail.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<LeadList>, response: Response<LeadList>) {
                try {
                    // The body is typed LeadList even for one lead, so observers unwrap it the
                    // same way as the full list.
                    leadDetail.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadDetail.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the single-lead result from fetchLead, not the full list from fetchLeads.
     */
    override fun getLeadDetail(): LiveData<Resource<LeadList>> = leadDetail
    /**
     * Status statistics for the given arguments, published to leadStatusStats. See fetchLeadStatusChangeStatistics
     * for the breakdown variant, which goes to a separate stream.
     */
    override fun fetchLeadStatusStatistics(apiKey: String?, fromDate: String?, toDate: String?) {
        // Same three-value check as the other date-range statistics requests. It runs before the
        // call, so a throwing check publishes nothing.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // Sends the same fixed fourth argument as the change-statistics request but calls a
        // different endpoint, and the result goes to leadStatusStats.
        apiService.getLeadStatusStatistics(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<List<LeadStatusStatistic>> {
                override fun onFailure(
                    call: Call<List<LeadStatusStatistic>>,
                    t: Throwable
                ) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadStatusStats.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<List<LeadStatusStatistic>>,
                    response: Response<List<LeadStatusStatistic>>
                ) {
                    try {
                        // leadStatusStats is only written here, so getLeadStatusStatistics
                        // reflects the latest call to this method alone.
                        leadStatusStats.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadStatusStats.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Returns the field itself, upcast to LiveData, so every caller observes the same instance and
     * sees the same published values.
     */
    override fun getLeadsCreatedStatistic(): LiveData<Resource<LeadsCreatedStatistic>> = leadsCreatedStatistic

    /**
     * Loads the handover records of one lead into handoverHistory, with no argument check.
     * handoverLead does not write this stream, so a new handover appears here only after this is
     * called again.
     */
    override fun fetchLeadHandoverHistory(apiKey: String, leadNo: String) {
        apiService.getLeadHandoverHistory(apiKey, leadNo)
            .enqueue(object : Callback<List<LeadHandoverHistory>> {
                override fun onFailure(
                    call: Call<List<LeadHandoverHistory>>,
                    t: Throwable
                ) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    handoverHistory.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<List<LeadHandoverHistory>>,
                    response: Response<List<LeadHandoverHistory>>
                ) {
                    try {
                        // A null body, from a non-2xx status, and an empty list both reach
                        // observers as data and are not marked as errors.
                        handoverHistory.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        handoverHistory.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the deal edit result that editLeadDeal writes.
     */
    override fun getDealUpdated(): LiveData<Resource<StatusResponse>> = dealUpdated

    /**
     * Loads one company by leadCompanyNo into companyDetails, which getCompanyDetails exposes.
     */
    override fun fetchLeadCompany(apiKey: String, leadCompanyNo: String) {
        // Requests a single company by leadCompanyNo, yet the callback type is a List, matching
        // the companyDetails field. Observers read the company out of that list.
        apiService.getLeadCompany(apiKey, leadCompanyNo).enqueue(object : Callback<List<LeadCompany>> {
            override fun onFailure(call: Call<List<LeadCompany>>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                companyDetails.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<List<LeadCompany>>, response: Response<List<LeadCompany>>) {
                try {
                    // Publishes to companyDetails only. leadCompanies, which holds the full list,
                    // is left as it was.
                    companyDetails.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    companyDetails.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the note edit result that editLeadNote writes.
     */
    override fun getNoteUpdated(): LiveData<Resource<StatusResponse>> = noteUpdated

    /**
     * Takes only the key and yields one CrmData object. No argument check runs first.
     */
    override fun fetchCrmDashboardData(apiKey: String) {
        apiService.getCrmDashboardData(apiKey).enqueue(object : Callback<CrmData> {
            override fun onFailure(call: Call<CrmData>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                crmData.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<CrmData>, response: Response<CrmData>) {
                try {
                    // crmData has no other writer, so getCrmData always shows the result of the
                    // most recent dashboard request to complete.
                    crmData.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    crmData.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Uses the same nullable date-range signature and argument check as the other statistics
     * requests. The result goes to leadSourceStats.
     */
    override fun fetchLeadSourceStatistics(apiKey: String?, fromDate: String?, toDate: String?) {
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // The fixed fourth argument matches the one sent by the status, created, growth and
        // industry statistics requests.
        apiService.getLeadSourceStatistics(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<List<LeadSourceStatistic>> {
                override fun onFailure(
                    call: Call<List<LeadSourceStatistic>>,
                    t: Throwable
                ) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadSourceStats.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<List<LeadSourceStatistic>>,
                    response: Response<List<LeadSourceStatistic>>
                ) {
                    try {
                        // Only this method writes leadSourceStats, which getLeadSourceStatistics
                        // exposes.
                        leadSourceStats.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadSourceStats.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Writes leadsCreatedStatistic. fetchYearlyLeadsCreatedDetails returns the same
     * LeadsCreatedStatistic type through a different endpoint and stream, so the two cannot be
     * swapped without changing which getter observers use.
     */
    override fun fetchLeadsCreatedDetails(apiKey: String?, fromDate: String?, toDate: String?) {
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // Nullable dates pass the check and are forwarded unchanged, with the same fixed fourth
        // argument as the sibling statistics calls.
        apiService.getLeadsCreatedDetails(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<LeadsCreatedStatistic> {
                override fun onFailure(call: Call<LeadsCreatedStatistic>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadsCreatedStatistic.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<LeadsCreatedStatistic>,
                    response: Response<LeadsCreatedStatistic>
                ) {
                    try {
                        // A non-2xx status publishes a Resource with null data and no message, the
                        // same as every other onResponse here.
                        leadsCreatedStatistic.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadsCreatedStatistic.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Creates a lead company through createLeadCompany and publishes the result to companyAdded,
     * which getCompanyAdded exposes. All contact and address fields after leadCompanyName
     * are nullable and are forwarded positionally, in the same order as editLeadCompany apart from
     * the leading leadCompanyNo.
     */
    override fun createLeadCompany(
        apiKey: String,
        leadCompanyName: String,
        mobile1: String?,
        mobile2: String?,
        mobile3: String?,
        tel1: String?,
        tel2: String?,
        fax1: String?,
        email1: String?,
        email2: String?,
        ebname: String?,
        ewname: String?,
        website: String?,
        address1: String?,
        address2: String?,
        address3: String?,
        address4: String?,
        address5: String?,
        buildingName: String?,
        floorLevel: String?,
        unitNumber: String?,
        villageHouseNumber: String?,
        streetName: String?,
        postcode: String?
    ) {
        // Sends 24 arguments by position: apiKey, the required name, then 22 nullable contact and
        // address fields. There is no argument check here, while editLeadCompany checks its first
        // three values.
        apiService.createLeadCompany(apiKey
            , leadCompanyName, mobile1, mobile2, mobile3, tel1, tel2, fax1, email1, email2
            , ebname, ewname, website, address1, address2, address3, address4
            , address5, buildingName, floorLevel, unitNumber, villageHouseNumber
            , streetName, postcode).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                companyAdded.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Only the StatusResponse is published. leadCompanies is not refreshed by a
                    // create, so a new company shows in that list after fetchLeadCompanies runs
                    // again.
                    companyAdded.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    companyAdded.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Unlike deleteLeadDeal, this runs no argument check. dealNo follows leadNo and selects the
     * deal to edit, and remarks may be null.
     */
    override fun editLeadDeal(apiKey: String, leadNo: String, dealNo: String, dealName: String,
                                 dealDate: String, dealAmount: String, remarks: String?) {
        // The seven values are forwarded by position, so their order here must match the
        // ApiService editLeadDeal declaration.
        apiService.editLeadDeal(apiKey, leadNo, dealNo, dealName,
            dealDate, dealAmount, remarks).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                dealUpdated.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Publishes to dealUpdated, the stream getDealUpdated returns. leadDeals is
                    // not updated.
                    dealUpdated.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    dealUpdated.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the full lead list that fetchLeads loads.
     */
    override fun getLeadList(): LiveData<Resource<LeadList>> = leadList

    /**
     * Yearly leads-created statistics, published to leadsCreatedMonthly, which getLeadsCreatedMonthly
     * exposes.
     */
    override fun fetchYearlyLeadsCreatedDetails(apiKey: String?, fromDate: String?, toDate: String?) {
        // Same nullable three-value check as fetchLeadsCreatedDetails. It runs before the request,
        // so a throwing check leaves leadsCreatedMonthly unchanged.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // Calls the yearly endpoint with the shared fixed fourth argument.
        apiService.getYearlyLeadsCreatedDetails(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<LeadsCreatedStatistic> {
                override fun onFailure(call: Call<LeadsCreatedStatistic>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadsCreatedMonthly.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<LeadsCreatedStatistic>,
                    response: Response<LeadsCreatedStatistic>
                ) {
                    try {
                        // Writes leadsCreatedMonthly and never leadsCreatedStatistic, so
                        // getLeadsCreatedStatistic observers do not receive this result.
                        leadsCreatedMonthly.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadsCreatedMonthly.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the create result that createLead writes.
     */
    override fun getLeadAdded(): LiveData<Resource<StatusResponse>> = leadAdded

    /**
     * Every parameter is non-null, and all four are passed to checkStringQuads, each followed by
     * its name, before the note is sent.
     */
    override fun createLeadNote(apiKey: String, leadNo: String, noteContent: String, noteDate: String) {
        // If this check throws, the method exits before the call is built, and noteAdded is not
        // published.
        AppUiUtils.checkStringQuads(apiKey, "apiKey", leadNo, "leadNo", noteContent, "noteContent", noteDate, "noteDate")
        apiService.createLeadNote(apiKey, leadNo, noteContent, noteDate).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                noteAdded.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Only a status is published. leadNotes is not touched, so fetchLeadNotes must
                    // run again to show the new note.
                    noteAdded.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    noteAdded.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the delete result that deleteLead writes.
     */
    override fun getLeadDeleted(): LiveData<Resource<StatusResponse>> = leadDeleted

    /**
     * Growth statistics use the same nullable date-range check and fixed fourth argument as the
     * other statistics requests, and produce one LeadsGrowthStatistic object.
     */
    override fun fetchLeadsGrowthDetails(apiKey: String?, fromDate: String?, toDate: String?) {
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        apiService.getLeadsGrowthDetails(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<LeadsGrowthStatistic> {
                override fun onFailure(call: Call<LeadsGrowthStatistic>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    leadsGrowthStatistic.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<LeadsGrowthStatistic>,
                    response: Response<LeadsGrowthStatistic>
                ) {
                    try {
                        // Writes leadsGrowthStatistic, which getLeadsGrowthStatistic exposes.
                        leadsGrowthStatistic.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        leadsGrowthStatistic.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the status change result that changeLeadStatus writes.
     */
    override fun getStatusUpdate(): LiveData<Resource<StatusResponse>> = statusUpdate

    /**
     * Industry statistics. fromDate and toDate fill the second and third argument positions of
     * getLeadIndustryStatistics, and the result goes to industryStats.
     */
    override fun fetchLeadIndustryStatistics(apiKey: String, fromDate: String, toDate: String) {
        // Unlike the other statistics requests, the parameters here are non-null, so Kotlin
        // rejects null at compile time before the check runs.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", fromDate, "fromDate", toDate, "toDate")
        // Sends the industry endpoint the same fixed fourth argument as the sibling statistics
        // calls.
        apiService.getLeadIndustryStatistics(apiKey, fromDate, toDate, "0")
            .enqueue(object : Callback<List<LeadIndustryStatistic>> {
                override fun onFailure(call: Call<List<LeadIndustryStatistic>>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    industryStats.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<List<LeadIndustryStatistic>>,
                    response: Response<List<LeadIndustryStatistic>>
                ) {
                    try {
                        // industryStats is written only here and read through
                        // getLeadIndustryStatistics.
                        industryStats.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        industryStats.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Loads every employee for the key into employees, with no argument check. The list may serve
     * callers such as handoverLead that need an employeeNo, though nothing here ties the two
     * together.
     */
    override fun fetchAllEmployees(apiKey: String) {
        apiService.getAllEmployees(apiKey).enqueue(object : Callback<List<Employee>> {
            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                t.localizedMessage
                employees.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    // A null body from a non-2xx status is published as data, the same as in the
                    // other callbacks.
                    employees.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    employees.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Loads the status history of one lead into statusHistory. changeLeadStatus writes only
     * statusUpdate, so this must run again to include a new status change.
     */
    override fun fetchLeadStatusHistories(apiKey: String, leadNo: String) {
        apiService.getLeadStatusHistories(apiKey, leadNo).enqueue(object : Callback<List<LeadStatusHistory>> {
            override fun onFailure(call: Call<List<LeadStatusHistory>>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                statusHistory.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<List<LeadStatusHistory>>,
                response: Response<List<LeadStatusHistory>>
            ) {
                try {
                    // Both an empty list and a null body reach observers without an error message.
                    statusHistory.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    statusHistory.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Loads every lead for the key into leadList. This is the only writer of the stream behind
     * getLeadList.
     */
    override fun fetchLeads(apiKey: String) {
        // Takes only the key, with no argument check. The result is a LeadList object, the same
        // type fetchLead publishes to its own stream.
        apiService.getLeads(apiKey).enqueue(object : Callback<LeadList> {
            override fun onFailure(call: Call<LeadList>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadList.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<LeadList>, response: Response<LeadList>) {
                try {
                    // deleteLead, createLead and editLead do not write leadList, so the list
                    // changes only when this method runs again.
                    leadList.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadList.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes the handover result that handoverLead writes.
     */
    override fun getHandoverResult(): LiveData<Resource<StatusResponse>> = handoverResult

    /**
     * Returns industryStats upcast, so callers can observe but cannot publish to it.
     */
    override fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>> = industryStats

    /**
     * Edits a lead through editLead and publishes the result to leadUpdated. It carries no
     * leadStatusNo or employeeNo, unlike createLead, so status and owner changes go through their own
     * requests. The extras follow the same positional rule as in createLead.
     */
    override fun editLead(apiKey: String, leadNo: String, leadSourceNo: String, leadCompanyNo: String,
                            leadName: String, title: String, isMale: String, extra1: String?,
                            extra2: String?, extra3: String?, extra4: String?, extra5: String?,
                            extra6: String?, extra7: String?, extra8: String?, extra9: String?,
                            extra10: String?, extra11: String?, extra12: String?, extra13: String?,
                            extra14: String?, extra15: String?, extra16: String?, extra17: String?,
                            extra18: String?, extra19: String?, extra20: String?, extra21: String?, leadDate: String) {
        // Sends 29 arguments by position: the key, leadNo and five lead fields, the 21 nullable
        // extras, then leadDate. No argument check runs first.
        apiService.editLead(apiKey, leadNo, leadSourceNo, leadCompanyNo, leadName, title, isMale,
            extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10,
            extra11, extra12, extra13, extra14, extra15, extra16, extra17, extra18, extra19,
            extra20, extra21, leadDate).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadUpdated.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Publishes to leadUpdated only. leadDetail and leadList keep their older
                    // values until they are fetched again.
                    leadUpdated.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadUpdated.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Deletes a lead company by leadCompanyNo and publishes the result to companyDeleted, which
     * getCompanyDeleted exposes.
     */
    override fun deleteLeadCompany(apiKey: String, leadCompanyNo: String) {
        // No argument check runs before the delete. The company is chosen by leadCompanyNo alone.
        apiService.deleteLeadCompany(apiKey, leadCompanyNo).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                companyDeleted.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Neither leadCompanies nor companyDetails is cleared here, so a deleted
                    // company stays visible in them until they are fetched again.
                    companyDeleted.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    companyDeleted.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes leadNotes, which only fetchLeadNotes writes. The note create, edit and delete
     * results come through their own getters.
     */
    override fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>> = leadNotes

    /**
     * Loads the notes of one lead into leadNotes, with no argument check, unlike createLeadNote
     * and deleteLeadNote.
     */
    override fun fetchLeadNotes(apiKey: String, leadNo: String) {
        apiService.getLeadNotes(apiKey, leadNo).enqueue(object : Callback<List<LeadNotes>> {
            override fun onFailure(call: Call<List<LeadNotes>>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadNotes.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<List<LeadNotes>>, response: Response<List<LeadNotes>>) {
                try {
                    // An empty list means the lead has no notes, while a null body comes from a
                    // non-2xx status.
                    leadNotes.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadNotes.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Exposes leadStatusStats, not leadStatusStatsRange. The two getters stay separate even though
     * both carry a List of LeadStatusStatistic.
     */
    override fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>> = leadStatusStats

    /**
     * crmData holds one CrmData object per result rather than a list.
     */
    override fun getCrmData(): LiveData<Resource<CrmData>> = crmData

    /**
     * Exposes the growth result that only fetchLeadsGrowthDetails writes.
     */
    override fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>> = leadsGrowthStatistic

    /**
     * Exposes the company edit result that editLeadCompany writes.
     */
    override fun getCompanyUpdated(): LiveData<Resource<StatusResponse>> = companyUpdated

    /**
     * Exposes the company delete result that deleteLeadCompany writes.
     */
    override fun getCompanyDeleted(): LiveData<Resource<StatusResponse>> = companyDeleted

    /**
     * Exposes the company create result that createLeadCompany writes.
     */
    override fun getCompanyAdded(): LiveData<Resource<StatusResponse>> = companyAdded

    /**
     * Exposes the status-change statistics that fetchLeadStatusChangeStatistics writes.
     */
    override fun getLeadStatusStatsRange(): LiveData<Resource<List<LeadStatusStatistic>>> = leadStatusStatsRange

    /**
     * Hands a lead over through handoverLead and publishes the result to handoverResult.
     * employeeNo and handoverDate go in that order. description may be null and is forwarded
     * unchanged.
     */
    override fun handoverLead(apiKey: String, leadNo: String, employeeNo: String, handoverDate: String, description: String?) {
        // Checks the four required values. description is left out of the check because it is
        // nullable and is sent as it is.
        AppUiUtils.checkStringQuads(apiKey, "apiKey", leadNo, "leadNo", employeeNo, "employeeNo", handoverDate, "handoverDate")
        // employeeNo picks the lead's new holder. Nothing here writes handoverHistory, so that
        // history stays as it was until it is fetched again.
        apiService.handoverLead(apiKey, leadNo, employeeNo, handoverDate, description)
            .enqueue(object : Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    handoverResult.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        // Publishes only the StatusResponse to handoverResult.
                        handoverResult.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        handoverResult.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the deal list that fetchLeadDeals writes. The three deal mutation results use
     * separate getters.
     */
    override fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>> = leadDeals

    /**
     * employees is written only by fetchAllEmployees.
     */
    override fun getEmployees(): LiveData<Resource<List<Employee>>> = employees

    /**
     * Exposes the full company list, which is kept apart from the single-company lookup behind
     * getCompanyDetails.
     */
    override fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>> = leadCompanies

    /**
     * Exposes the yearly leads-created statistics that fetchYearlyLeadsCreatedDetails writes.
     */
    override fun getLeadsCreatedMonthly(): LiveData<Resource<LeadsCreatedStatistic>> = leadsCreatedMonthly

    /**
     * Exposes the handover records that fetchLeadHandoverHistory loads. handoverLead publishes
     * elsewhere.
     */
    override fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>> = handoverHistory

    /**
     * Exposes the deal create result that createLeadDeal writes.
     */
    override fun getDealAdded(): LiveData<Resource<StatusResponse>> = dealAdded

    /**
     * Changes a lead's status through changeLeadStatus, with leadStatusNo before statusDate.
     * description may be null, and the result goes to statusUpdate.
     */
    override fun changeLeadStatus(apiKey: String, leadNo: String, leadStatusNo: String, statusDate: String, description: String?) {
        // Checks the four required values. description stays outside the check because it may be
        // null.
        AppUiUtils.checkStringQuads(apiKey, "apiKey", leadNo, "leadNo", leadStatusNo, "leadStatusNo", statusDate, "statusDate")
        // If the check throws, no request is sent and statusUpdate is not published.
        apiService.changeLeadStatus(apiKey, leadNo, leadStatusNo, statusDate, description)
            .enqueue(object : Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    statusUpdate.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        // Only statusUpdate is written. statusHistory and the status statistics
                        // streams are refreshed by their own fetch methods.
                        statusUpdate.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        statusUpdate.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Takes 25 values: apiKey, leadCompanyNo and leadCompanyName are required, followed by the
     * same 22 nullable fields, in the same order, as createLeadCompany.
     */
    override fun editLeadCompany(apiKey: String, leadCompanyNo: String, leadCompanyName: String,
                                mobile1: String?, mobile2: String?, mobile3: String?, tel1: String?,
                                tel2: String?,
                                fax1: String?, email1: String?, email2: String?, ebname: String?,
                                ewname: String?, website: String?, address1: String?, address2: String?,
                                address3: String?, address4: String?, address5: String?,
                                buildingName: String?, floorLevel: String?, unitNumber: String?,
                                villageHouseNumber: String?, streetName: String?, postcode: String?) {
        // Only the three required values are checked. The 22 nullable fields are sent unchecked
        // and may be null.
        AppUiUtils.checkStringPairs(apiKey, "apiKey", leadCompanyNo, "leadCompanyNo", leadCompanyName, "leadCompanyName")
        // The arguments are forwarded by position, so adding or reordering a field must be
        // mirrored in the ApiService declaration.
        apiService.editLeadCompany(apiKey, leadCompanyNo, leadCompanyName, mobile1, mobile2, mobile3, tel1, tel2, fax1,
            email1, email2, ebname, ewname, website, address1, address2, address3, address4,
            address5, buildingName, floorLevel, unitNumber, villageHouseNumber, streetName, postcode)
            .enqueue(object : Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    companyUpdated.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        // Writes companyUpdated only. companyDetails and leadCompanies keep their
                        // previous values.
                        companyUpdated.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        companyUpdated.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the deal delete result that deleteLeadDeal writes.
     */
    override fun getDealDeleted(): LiveData<Resource<StatusResponse>> = dealDeleted

    /**
     * Exposes statusHistory, which fetchLeadStatusHistories writes. changeLeadStatus results come
     * through getStatusUpdate instead.
     */
    override fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>> = statusHistory

    /**
     * Exposes the single-company lookup that fetchLeadCompany writes.
     */
    override fun getCompanyDetails(): LiveData<Resource<List<LeadCompany>>> = companyDetails

    /**
     * Exposes the note delete result that deleteLeadNote writes.
     */
    override fun getNoteDeleted(): LiveData<Resource<StatusResponse>> = noteDeleted

    /**
     * Runs no argument check, unlike createLeadNote and deleteLeadNote. leadNoteNo follows leadNo
     * and selects the note to edit.
     */
    override fun editLeadNote(apiKey: String, leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String) {
        // All five values are non-null Strings forwarded by position.
        apiService.editLeadNote(apiKey, leadNo, leadNoteNo, noteContent, noteDate)
            .enqueue(object : Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    AppUiUtils.printThrowable(call, "call", t, "t")
                    noteUpdated.pending(Resource(null, t.localizedMessage))
                }

                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        // Publishes to noteUpdated. leadNotes keeps the old text until
                        // fetchLeadNotes runs again.
                        noteUpdated.pending(Resource(response.body()))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        noteUpdated.pending(Resource(null, e.localizedMessage))
                    }
                }
            })
    }

    /**
     * Exposes the note create result that createLeadNote writes.
     */
    override fun getNoteAdded(): LiveData<Resource<StatusResponse>> = noteAdded

    /**
     * Exposes leadSourceStats, which only fetchLeadSourceStatistics writes.
     */
    override fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>> = leadSourceStats

    /**
     * Deletes a lead by leadNo with no argument check. Only leadDeleted is written, so leadList
     * and leadDetail still hold the deleted lead until they are fetched again.
     */
    override fun deleteLead(apiKey: String, leadNo: String) {
        apiService.deleteLead(apiKey, leadNo).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                leadDeleted.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // A non-2xx status gives a null body here too, so observers cannot assume that
                    // a published Resource means the delete happened.
                    leadDeleted.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    leadDeleted.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }

    /**
     * Checks all three identifiers before the delete is built.
     */
    override fun deleteLeadNote(apiKey: String, leadNo: String, leadNoteNo: String) {
        AppUiUtils.checkStringPairs(apiKey, "apiKey", leadNo, "leadNo", leadNoteNo, "leadNoteNo")
        // leadNoteNo selects the note, and leadNo comes before it in the order the ApiService
        // method takes.
        apiService.deleteLeadNote(apiKey, leadNo, leadNoteNo).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                AppUiUtils.printThrowable(call, "call", t, "t")
                noteDeleted.pending(Resource(null, t.localizedMessage))
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // Publishes only a status to noteDeleted. leadNotes still holds the deleted
                    // note until fetchLeadNotes runs again.
                    noteDeleted.pending(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    noteDeleted.pending(Resource(null, e.localizedMessage))
                }
            }
        })
    }
}

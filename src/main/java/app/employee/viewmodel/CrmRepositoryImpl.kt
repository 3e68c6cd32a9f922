/*
 * Relays a lead data source's result streams to screens and sends its requests, adding the stored
 * session token and a local filter over cached lead lists. The init block registers an observer on
 * each source stream. Each observer copies the result into a private event that one or two
 * overriding properties expose, and some observers then cache the list or start a dashboard
 * refresh. Request methods send nothing unless a token is stored, and their results come back
 * later through those observers rather than as return values. setLeadFormData keeps the current
 * filter and is run again on each successful crm data or lead list result, so leadListAll shows
 * the newest cached list under the last filter, or the latest error result.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.prefs.PrefStore
import app.ext.Resource
import app.state.session.HomeState
import app.state.session.LeadStore
import app.data.repository.LeadRepository
import app.model.payload.LeadFilter
import app.ui.widget.MultiLiveEvent
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.LeadHandoverHistory
import co.evnero.bossemployee.data.response.LeadIndustry
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusCount
import co.evnero.bossemployee.data.response.LeadStatusHistory
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.Leads
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.data.response.StatusResponse
import java.util.ArrayList
import java.util.Calendar

/**
 * crmDataSource takes every request made here and supplies every observed stream except home data.
 * localStorage holds the token, company, employee and introCrm flag. crmModel receives the
 * unfiltered lead list and the industries and hands the industries back. homeModel is only
 * observed.
 */
class CrmRepositoryImpl(
    private val crmDataSource: LeadRepository,
    private val localStorage: PrefStore,
    private val homeModel: HomeState,
    private val crmModel: LeadStore
) : app.employee.viewmodel.LeadRepository {

    /**
     * Last filter passed to setLeadFormData; null means no filtering. Keeping it lets fresh lists
     * from either the crm data stream or the lead list stream be filtered the same way without the
     * caller asking again, and leadFormData returns it.
     */
    private var currentFilter: LeadFilter? = null
    /**
     * Unfiltered leads, statuses and status counts from the newest successful crm data or lead
     * list result; null until one arrives. setLeadFormData reads only this cache and never the
     * source, so changing the filter works on whatever arrived last without a new request.
     */
    private var leadListData: LeadList? = null

    /**
     * These private events are written only by the observers in init, plus setLeadFormData for
     * leadListLive. Each is handed out through the overriding properties further down, whose
     * comments name the source stream behind them.
     */
    private val crmDataLive = SingleLiveEvent<Resource<CrmData>>()
    private val leadListLive = SingleLiveEvent<Resource<LeadList>>()
    private val leadUpdateStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Declared as MultiLiveEvent and written with setValue rather than the value property;
     * leadNoteStatus is handled the same way.
     */
    private val leadsResult = MultiLiveEvent<Resource<LeadList>>()
    private val leadSearchResult = SingleLiveEvent<Resource<LeadList>>()
    private val leadDeleteStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val employeesEvent = SingleLiveEvent<Resource<List<Employee>>>()
    private val statusHistoryEvent = SingleLiveEvent<Resource<List<LeadStatusHistory>>>()
    private val handoverHistoryEvent = SingleLiveEvent<Resource<List<LeadHandoverHistory>>>()
    private val leadNotesEvent = SingleLiveEvent<Resource<List<LeadNotes>>>()
    private val dealStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val dealAddStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadStatusLive = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadDeals = SingleLiveEvent<Resource<List<LeadDeals>>>()
    private val createLeadStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadUpdateResult = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadSourceStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val handoverStatusEvent = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadStatusUpdate = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadNoteStatus = MultiLiveEvent<Resource<StatusResponse>>()
    private val leadCompanyAddStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadCompanies = SingleLiveEvent<Resource<List<LeadCompany>>>()
    private val filteredCompanies = SingleLiveEvent<Resource<List<LeadCompany>>>()
    private val companyStatusEvent = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadSourceDeleteStatus = SingleLiveEvent<Resource<StatusResponse>>()
    /**
     * Filled from getCompanyDeleted results and exposed as createNoteStatus.
     */
    private val unusedStatus = SingleLiveEvent<Resource<StatusResponse>>()
    private val leadsCreatedStatisticEvent = SingleLiveEvent<Resource<LeadsCreatedStatistic>>()
    private val leadsGrowthStatistic = SingleLiveEvent<Resource<LeadsGrowthStatistic>>()
    private val leadSourceStatistics = SingleLiveEvent<Resource<List<LeadSourceStatistic>>>()
    private val leadStatusStatistics = SingleLiveEvent<Resource<List<LeadStatusStatistic>>>()
    private val leadIndustryStatistics = SingleLiveEvent<Resource<List<LeadIndustryStatistic>>>()
    private val leadsCreatedGrouped = SingleLiveEvent<Resource<LeadsCreatedStatistic>>()
    private val leadStatusGrouped = SingleLiveEvent<Resource<List<LeadStatusStatistic>>>()

    /**
     * Kotlin runs this block after the event fields declared above are assigned, and
     * observeForever passes any value a source already holds straight to onChanged. The try/catch
     * in every observer keeps an exception from leaving the constructor. These registrations are
     * never removed here, so they stay active for as long as their sources exist.
     */
    init {
        // Every crm data result, error or not, is relayed first, so crmLiveData observers also see
        // failures. Only a result without errorMessage rebuilds the cache, reapplies the filter
        // and updates crmModel; an error result leaves the previous cache in place.
        crmDataSource.getCrmData()
            .observeForever(object : Observer<Resource<CrmData>> {
                override fun onChanged(crmDataResource: Resource<CrmData>) {
                    try {
                        crmDataLive.value = crmDataResource
                        if (crmDataResource.errorMessage != null) {
                            return
                        }
                        // When data is null but no error is set, all three parts are null, so
                        // setLeadFormData then posts a LeadList of nulls with no filter, or an
                        // empty lead list and empty counts with one.
                        leadListData = LeadList(
                            crmDataResource.data?.leadList,
                            crmDataResource.data?.leadStatus,
                            crmDataResource.data?.leadStatusCount
                        )
                        // The cache has to be replaced before this call because setLeadFormData
                        // filters leadListData. It posts to leadListLive, so a crm data success
                        // also updates leadListAll.
                        setLeadFormData(currentFilter)
                        // crmModel gets its own LeadList wrapper around the same three values,
                        // unfiltered whatever currentFilter holds.
                        crmModel.saveLeadList(
                            LeadList(
                                crmDataResource.data?.leadList,
                                crmDataResource.data?.leadStatus,
                                crmDataResource.data?.leadStatusCount
                            )
                        )
                        crmModel.setLeadIndustries(crmDataResource.data?.leadIndustry)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadList()
            .observeForever(object : Observer<Resource<LeadList>> {
                override fun onChanged(filteredResource: Resource<LeadList>) {
                    try {
                        // The raw result goes out first, error or not. On success setLeadFormData
                        // posts a second, filtered value to the same event, replacing it.
                        leadListLive.value = filteredResource
                        if (filteredResource.errorMessage != null) {
                            return
                        }
                        // A successful result with null data empties the cache, so any filtered
                        // view built from it has no leads and no counts.
                        leadListData = filteredResource.data
                        setLeadFormData(currentFilter)
                        // The cache and the filtered view are updated before fetchCrmDashboardData issues its
                        // request, so observers of leadListLive see this result first.
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Status update results fill leadUpdateStatus, exposed as companyStatus. A result without
        // errorMessage starts a dashboard refresh; an error result ends here.
        crmDataSource.getStatusUpdate()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadUpdateStatus.value = statusResource
                        if (statusResource.errorMessage != null) {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Lead detail results go to two events, exposed as leadList and leadsPage. On success
        // fetchLeads sends a leads request, which again needs a stored token.
        crmDataSource.getLeadDetail().observeForever(object : Observer<Resource<LeadList>> {
            override fun onChanged(listResource: Resource<LeadList>) {
                try {
                    // Both events receive the same Resource object.
                    leadsResult.setValue(listResource)
                    leadSearchResult.value = listResource
                    if (listResource.errorMessage != null) {
                        return
                    }
                    fetchLeads()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Handover results fill leadDeleteStatus, exposed as assignStatus, and success starts a
        // dashboard refresh.
        crmDataSource.getHandoverResult()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadDeleteStatus.value = statusResource
                        if (statusResource.errorMessage != null) {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Plain relay into statusHistory: no caching and no follow-up request, whatever the
        // result.
        crmDataSource.getLeadStatusHistory()
            .observeForever(object : Observer<Resource<List<LeadStatusHistory>>> {
                override fun onChanged(historyResource: Resource<List<LeadStatusHistory>>) {
                    try {
                        statusHistoryEvent.value = historyResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Plain relay of handover history into handoverHistory.
        crmDataSource.getLeadHandoverHistory()
            .observeForever(object : Observer<Resource<List<LeadHandoverHistory>>> {
                override fun onChanged(historyResource: Resource<List<LeadHandoverHistory>>) {
                    try {
                        handoverHistoryEvent.value = historyResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Plain relay of notes into leadNotes.
        crmDataSource.getLeadNotes()
            .observeForever(object : Observer<Resource<List<LeadNotes>>> {
                override fun onChanged(notesResource: Resource<List<LeadNotes>>) {
                    try {
                        leadNotesEvent.value = notesResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getNoteAdded results reach callers as statusUpdate, with no refresh afterwards.
        crmDataSource.getNoteAdded()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        dealStatus.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getNoteUpdated results reach callers as createStatus, with no refresh afterwards.
        crmDataSource.getNoteUpdated()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        dealAddStatus.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getNoteDeleted results reach callers as statusResult, with no refresh afterwards.
        crmDataSource.getNoteDeleted()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadStatusLive.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Deal lists reach callers as deals.
        crmDataSource.getLeadDeals()
            .observeForever(object : Observer<Resource<List<LeadDeals>>> {
                override fun onChanged(dealsResource: Resource<List<LeadDeals>>) {
                    try {
                        leadDeals.value = dealsResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getLeadAdded results reach callers as statusResponse; no dashboard refresh is started
        // here.
        crmDataSource.getLeadAdded()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        createLeadStatus.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getDealUpdated results reach callers as deleteStatus.
        crmDataSource.getDealUpdated()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadUpdateResult.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getDealDeleted results reach callers as statusHistoryStatus.
        crmDataSource.getDealDeleted()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadSourceStatus.value = statusResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getDealAdded results reach callers as noteStatus, then may start a refresh under the
        // test below.
        crmDataSource.getDealAdded()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        handoverStatusEvent.value = statusResource
                        // Returns early only when errorMessage is set and data?.error is not "0".
                        // An errorMessage with data.error equal to "0" still refreshes; an
                        // errorMessage with null data returns, since null differs from "0"; no
                        // errorMessage always refreshes.
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadUpdated()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        // Filled from getLeadUpdated and exposed as updateStatus; the refresh uses
                        // the same two-part test as the deal-added observer.
                        leadStatusUpdate.value = statusResource
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadDeleted()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        // The same result feeds handoverStatus and updateDealStatus before the
                        // two-part refresh test.
                        leadNoteStatus.setValue(statusResource)
                        leadCompanyAddStatus.value = statusResource
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Company list results fill companyList; unlike the plain relays, success also starts a
        // dashboard refresh.
        crmDataSource.getLeadCompanies()
            .observeForever(object : Observer<Resource<List<LeadCompany>>> {
                override fun onChanged(companiesResource: Resource<List<LeadCompany>>) {
                    try {
                        leadCompanies.value = companiesResource
                        if (companiesResource.errorMessage != null) {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getCompanyDetails results fill companies and, on success, start a dashboard refresh as
        // well.
        crmDataSource.getCompanyDetails()
            .observeForever(object : Observer<Resource<List<LeadCompany>>> {
                override fun onChanged(companiesResource: Resource<List<LeadCompany>>) {
                    try {
                        filteredCompanies.value = companiesResource
                        if (companiesResource.errorMessage != null) {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getCompanyAdded results reach callers as dealsStatus, refreshing under the two-part
        // test.
        crmDataSource.getCompanyAdded()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        companyStatusEvent.value = statusResource
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getCompanyUpdated results reach callers as followUpStatus, refreshing under the two-part
        // test.
        crmDataSource.getCompanyUpdated()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        leadSourceDeleteStatus.value = statusResource
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getCompanyDeleted results reach callers as createNoteStatus, refreshing under the
        // two-part test.
        crmDataSource.getCompanyDeleted()
            .observeForever(object : Observer<Resource<StatusResponse>> {
                override fun onChanged(statusResource: Resource<StatusResponse>) {
                    try {
                        unusedStatus.value = statusResource
                        if (statusResource.errorMessage != null && statusResource.data?.error != "0") {
                            return
                        }
                        fetchCrmDashboardData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // The statistics streams from here on are plain relays: nothing is cached and nothing is
        // refreshed.
        crmDataSource.getLeadsCreatedStatistic()
            .observeForever(object : Observer<Resource<LeadsCreatedStatistic>> {
                override fun onChanged(statResource: Resource<LeadsCreatedStatistic>) {
                    try {
                        leadsCreatedStatisticEvent.value = statResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadsGrowthStatistic()
            .observeForever(object : Observer<Resource<LeadsGrowthStatistic>> {
                override fun onChanged(statResource: Resource<LeadsGrowthStatistic>) {
                    try {
                        leadsGrowthStatistic.value = statResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadSourceStatistics()
            .observeForever(object : Observer<Resource<List<LeadSourceStatistic>>> {
                override fun onChanged(statResource: Resource<List<LeadSourceStatistic>>) {
                    try {
                        leadSourceStatistics.value = statResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadStatusStatistics()
            .observeForever(object : Observer<Resource<List<LeadStatusStatistic>>> {
                override fun onChanged(statResource: Resource<List<LeadStatusStatistic>>) {
                    try {
                        leadStatusStatistics.value = statResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        crmDataSource.getLeadIndustryStatistics()
            .observeForever(object : Observer<Resource<List<LeadIndustryStatistic>>> {
                override fun onChanged(statResource: Resource<List<LeadIndustryStatistic>>) {
                    try {
                        leadIndustryStatistics.value = statResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getLeadsCreatedMonthly results reach callers as leadsCreatedLive.
        crmDataSource.getLeadsCreatedMonthly()
            .observeForever(object : Observer<Resource<LeadsCreatedStatistic>> {
                override fun onChanged(countResource: Resource<LeadsCreatedStatistic>) {
                    try {
                        leadsCreatedGrouped.value = countResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // getLeadStatusStatsRange results reach callers as statusByRegion.
        crmDataSource.getLeadStatusStatsRange()
            .observeForever(object : Observer<Resource<List<LeadStatusStatistic>>> {
                override fun onChanged(breakdownResource: Resource<List<LeadStatusStatistic>>) {
                    try {
                        leadStatusGrouped.value = breakdownResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Employee lists reach callers as employees.
        crmDataSource.getEmployees()
            .observeForever(object : Observer<Resource<List<Employee>>> {
                override fun onChanged(employeesResource: Resource<List<Employee>>) {
                    try {
                        employeesEvent.value = employeesResource
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Home data is observed, but nothing is done with it here
        homeModel.getHomeData().observeForever(object : Observer<HomeData?> {
            override fun onChanged(homeData: HomeData?) {
                try {
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Filled from getEmployees results.
     */
    override val employees: LiveData<Resource<List<Employee>>>
        get() = employeesEvent

    /**
     * Filled from getLeadUpdated results, whose success also starts a dashboard refresh.
     */
    override val updateStatus: LiveData<Resource<StatusResponse>>
        get() = leadStatusUpdate

    /**
     * Without a stored token this sends nothing and posts no event, so a caller waiting on a
     * result gets none; every request method below follows the same rule.
     */
    override fun fetchLeadsGrowthDetails(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadsGrowthDetails(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * The token is read through getSessionId twice, once for the check and once for the argument,
     * and remarks is passed on even when null.
     */
    override fun editLeadDeal(
        leadNo: String,
        dealNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.editLeadDeal(
                getSessionId()!!,
                leadNo,
                dealNo,
                dealName,
                dealDate,
                dealAmount,
                remarks
            )
        }
    }

    /**
     * description may be null and is forwarded as is; the status change result reaches
     * updateStatus only through the source's stream.
     */
    override fun changeLeadStatus(
        leadNo: String,
        leadStatusNo: String,
        statusDate: String,
        description: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.changeLeadStatus(
                getSessionId()!!,
                leadNo,
                leadStatusNo,
                statusDate,
                description
            )
        }
    }

    /**
     * The single lead is requested by its number; no local cache is consulted.
     */
    override fun fetchLead(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLead(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * Filled from getLeadDetail results, the same stream that also fills leadsPage.
     */
    override val leadList: LiveData<Resource<LeadList>>
        get() = leadsResult

    /**
     * Filled from getLeadsCreatedStatistic results.
     */
    override val leadsCreatedStatistic: LiveData<Resource<LeadsCreatedStatistic>>
        get() = leadsCreatedStatisticEvent

    /**
     * Filled from getDealUpdated results.
     */
    override val deleteStatus: LiveData<Resource<StatusResponse>>
        get() = leadUpdateResult

    /**
     * Filled from getNoteUpdated results.
     */
    override val createStatus: LiveData<Resource<StatusResponse>>
        get() = dealAddStatus

    /**
     * fromDate and toDate are forwarded unchanged, with no format check here, unlike
     * setLeadFormData, which parses the first ten characters of its dates.
     */
    override fun fetchLeadSourceStatistics(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadSourceStatistics(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Forwards deal fields positionally; all are strings, so argument order must match the
     * source's signature.
     */
    override fun createLeadDeal(
        leadNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.createLeadDeal(
                getSessionId()!!,
                leadNo,
                dealName,
                dealDate,
                dealAmount,
                remarks
            )
        }
    }

    /**
     * Both the lead number and the deal number are needed to address the deal.
     */
    override fun deleteLeadDeal(leadNo: String, dealNo: String) {
        if (getSessionId() != null) {
            crmDataSource.deleteLeadDeal(
                getSessionId()!!,
                leadNo,
                dealNo
            )
        }
    }

    /**
     * Carries both raw lead list results and every value setLeadFormData posts.
     */
    override val leadListAll: LiveData<Resource<LeadList>>
        get() = leadListLive

    /**
     * Filled from getDealAdded results.
     */
    override val noteStatus: LiveData<Resource<StatusResponse>>
        get() = handoverStatusEvent

    /**
     * Filled from getLeadDeleted results through leadNoteStatus.
     */
    override val handoverStatus: LiveData<Resource<StatusResponse>>
        get() = leadNoteStatus

    /**
     * Filled from getStatusUpdate results.
     */
    override val companyStatus: LiveData<Resource<StatusResponse>>
        get() = leadUpdateStatus

    /**
     * Null before any setLeadFormData call or after one with null.
     */
    override val leadFormData: LeadFilter?
        get() = currentFilter

    /**
     * Dates are forwarded unchanged, as in the other statistics requests.
     */
    override fun fetchLeadIndustryStatistics(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadIndustryStatistics(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Forwards 24 fields after the token, in this order; since every parameter is a String,
     * swapping two would still compile, so the order has to be kept in step with the source.
     */
    override fun editLeadCompany(
        leadCompanyNo: String,
        leadCompanyName: String,
        name2: String?,
        address: String?,
        address2: String?,
        country: String?,
        city: String?,
        pincode: String?,
        state: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        homePage: String?,
        bankAccount: String?,
        cityPincode: String?,
        region: String?,
        customerType: String?,
        taxRegistrationNo: String?,
        gspn: String?,
        profileComplete: String?,
        isReseller: String?,
        website: String?,
        remarks: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.editLeadCompany(
                getSessionId()!!,
                leadCompanyNo,
                leadCompanyName,
                name2,
                address,
                address2,
                country,
                city,
                pincode,
                state,
                phone,
                mobile,
                fax,
                email,
                homePage,
                bankAccount,
                cityPincode,
                region,
                customerType,
                taxRegistrationNo,
                gspn,
                profileComplete,
                isReseller,
                website,
                remarks
            )
        }
    }

    /**
     * Forwards 29 fields after the token positionally; isMale is passed as a String, and leadDate
     * is required while most contact fields may be null.
     */
    override fun createLead(
        leadStatusNo: String,
        leadSourceNo: String,
        employeeNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        pincode: String?,
        state: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        homePage: String?,
        bankAccount: String?,
        cityPincode: String?,
        taxRegistrationNo: String?,
        gspn: String?,
        inventoryPostingGroup: String?,
        turnoverRemarks: String?,
        taxIdentificationNumber: String?,
        createdBy: String?,
        address: String?,
        address2: String?,
        country: String?,
        city: String?,
        website: String?,
        remarks: String?,
        leadDate: String
    ) {
        if (getSessionId() != null) {
            crmDataSource.createLead(
                getSessionId()!!,
                leadStatusNo,
                leadSourceNo,
                employeeNo,
                leadCompanyNo,
                leadName,
                title,
                isMale,
                pincode,
                state,
                phone,
                mobile,
                fax,
                email,
                homePage,
                bankAccount,
                cityPincode,
                taxRegistrationNo,
                gspn,
                inventoryPostingGroup,
                turnoverRemarks,
                taxIdentificationNumber,
                createdBy,
                address,
                address2,
                country,
                city,
                website,
                remarks,
                leadDate
            )
        }
    }

    /**
     * The outcome arrives through the getLeadDeleted observer, which relays it and then may
     * refresh.
     */
    override fun deleteLead(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.deleteLead(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * Dates are forwarded unchanged.
     */
    override fun fetchLeadsCreatedDetails(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadsCreatedDetails(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Filled from getHandoverResult results.
     */
    override val assignStatus: LiveData<Resource<StatusResponse>>
        get() = leadDeleteStatus

    /**
     * Needs both the lead number and the note number.
     */
    override fun deleteLeadNote(leadNo: String, leadNoteNo: String) {
        if (getSessionId() != null) {
            crmDataSource.deleteLeadNote(
                getSessionId()!!,
                leadNo,
                leadNoteNo
            )
        }
    }

    /**
     * Only writes the introCrm flag to local storage; isSynced reads it back and no request is
     * sent.
     */
    override fun setSyncEnabled(isSynced: Boolean) {
        localStorage.introCrm = isSynced
    }

    /**
     * Dates are forwarded unchanged.
     */
    override fun fetchLeadStatusChangeStatistics(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadStatusChangeStatistics(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Filled from getLeadIndustryStatistics results.
     */
    override val industryStatistics: LiveData<Resource<List<LeadIndustryStatistic>>>
        get() = leadIndustryStatistics

    /**
     * noteContent and noteDate are required, unlike the nullable remarks of the deal methods.
     */
    override fun editLeadNote(
        leadNo: String,
        leadNoteNo: String,
        noteContent: String,
        noteDate: String
    ) {
        if (getSessionId() != null) {
            crmDataSource.editLeadNote(
                getSessionId()!!,
                leadNo,
                leadNoteNo,
                noteContent,
                noteDate
            )
        }
    }

    /**
     * Dates are forwarded unchanged.
     */
    override fun fetchLeadStatusStatistics(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadStatusStatistics(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Read from crmModel on each access, so it reflects whatever was last set there; the crm data
     * observer sets it on each success.
     */
    override val leadIndustries: List<LeadIndustry>?
        get() = crmModel.getLeadIndustries()

    /**
     * Throws NullPointerException when no company is stored; fetchAllEmployees checks this same
     * value before its request.
     */
    override val company: Company
        get() = localStorage.company!!

    /**
     * Filled from getLeadDetail results, shared with leadList.
     */
    override val leadsPage: LiveData<Resource<LeadList>>
        get() = leadSearchResult

    /**
     * The company is requested by its number; nothing is cached here.
     */
    override fun fetchLeadCompany(leadCompanyNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadCompany(
                getSessionId()!!,
                leadCompanyNo
            )
        }
    }

    /**
     * Reads the stored employee on each call; null when none is stored.
     */
    override fun getEmployee(): Employee? {
        return localStorage.employee
    }

    /**
     * Also called by the lead detail observer after each successful result.
     */
    override fun fetchLeads() {
        if (getSessionId() != null) {
            crmDataSource.fetchLeads(getSessionId()!!)
        }
    }

    /**
     * Filled from getLeadNotes results.
     */
    override val leadNotes: LiveData<Resource<List<LeadNotes>>>
        get() = leadNotesEvent

    // Filters the cached leads by source, company and date range, then recounts the leads per status
    override fun setLeadFormData(leadFilter: LeadFilter?) {
        // Stored before the null check, so passing null also clears the filter for results
        // arriving later.
        currentFilter = leadFilter
        if (leadFilter == null) {
            // With no filter the cached list goes out as is, with its server counts, wrapped in a
            // new Resource; before any data arrives this is Resource(null).
            leadListLive.value = Resource(leadListData)
            return
        }
        // Leads are collected in cache order.
        val filtered = ArrayList<Leads>()
        val leads = leadListData?.leads
        if (leads != null) {
            for (lead in leads) {
                // A non-null filter needs non-null leadSourceNos and leadCompanyNos, or `!!`
                // throws once any lead is checked; an empty cache never reaches it. A lead passes
                // only when both its source and company numbers are listed, so an empty list
                // excludes every lead.
                if (!leadFilter.leadSourceNos!!.contains(lead.leadSourceNo)) {
                    continue
                }
                if (!leadFilter.leadCompanyNos!!.contains(lead.leadCompanyNo)) {
                    continue
                }
                // leadDate is used whenever present; createdOn only when leadDate is null.
                val dateStr = if (lead.leadDate == null) lead.createdOn else lead.leadDate
                val fromStr = leadFilter.fromDate
                val toStr = leadFilter.toDate
                var matches = true
                // If the lead has no date or either bound is null, the date test is skipped and
                // the lead passes.
                if (dateStr != null && fromStr != null && toStr != null) {
                    // The lead calendar starts from the current moment in the default zone, and
                    // both bounds copy its instant. Only year, month and day are overwritten
                    // below, so all three share the same time of day.
                    val calendar = Calendar.getInstance()
                    // Each date string must begin with four year digits, a separator, two month
                    // digits, a separator and two day digits. Fewer than ten characters throws
                    // StringIndexOutOfBoundsException and non-digits throw NumberFormatException;
                    // the separators themselves are never checked.
                    calendar[Calendar.YEAR] = dateStr.substring(0, 4).toInt()
                    // Calendar months count from zero, so month digits 04 become 3.
                    calendar[Calendar.MONTH] = dateStr.substring(5, 7).toInt() - 1
                    calendar[Calendar.DATE] = dateStr.substring(8, 10).toInt()
                    val from = Calendar.getInstance()
                    from.timeInMillis = calendar.timeInMillis
                    from[Calendar.YEAR] = fromStr.substring(0, 4).toInt()
                    from[Calendar.MONTH] = fromStr.substring(5, 7).toInt() - 1
                    from[Calendar.DATE] = fromStr.substring(8, 10).toInt()
                    val to = Calendar.getInstance()
                    to.timeInMillis = calendar.timeInMillis
                    to[Calendar.YEAR] = toStr.substring(0, 4).toInt()
                    to[Calendar.MONTH] = toStr.substring(5, 7).toInt() - 1
                    to[Calendar.DATE] = toStr.substring(8, 10).toInt()
                    // Both bounds are inclusive, so a lead dated on the from day or the to day
                    // passes; a to bound earlier than the from bound lets no dated lead through.
                    matches =
                        calendar.timeInMillis >= from.timeInMillis && calendar.timeInMillis <= to.timeInMillis
                }
                if (matches) {
                    filtered.add(lead)
                }
            }
        }
        // Counts are rebuilt from the filtered leads, one entry per cached status in status order.
        // Example: statuses A, B, C with filtered leads of status A, A and B give counts "2", "1"
        // and "0"; a lead whose status is not listed is not counted.
        val counts = ArrayList<LeadStatusCount>()
        val statuses = leadListData?.leadStatus
        if (statuses != null) {
            for (status in statuses) {
                var count = 0
                for (lead in filtered) {
                    if (status.leadStatusNo == lead.leadStatusNo) {
                        count++
                    }
                }
                // The count is stored as text.
                counts.add(LeadStatusCount(status.leadStatusNo, count.toString()))
            }
        }
        // The status list passes through unfiltered, so every status still appears beside its
        // recount.
        leadListLive.value = Resource(
            LeadList(
                filtered,
                leadListData?.leadStatus,
                counts
            )
        )
    }

    /**
     * Filled from getLeadStatusStatistics results.
     */
    override val statusStatistics: LiveData<Resource<List<LeadStatusStatistic>>>
        get() = leadStatusStatistics

    /**
     * The same event that crmData reads its value from.
     */
    override val crmLiveData: LiveData<Resource<CrmData>>
        get() = crmDataLive

    /**
     * Filled from getLeadsGrowthStatistic results.
     */
    override val growthStatistics: LiveData<Resource<LeadsGrowthStatistic>>
        get() = leadsGrowthStatistic

    /**
     * Filled from getCompanyUpdated results.
     */
    override val followUpStatus: LiveData<Resource<StatusResponse>>
        get() = leadSourceDeleteStatus

    /**
     * Filled from getCompanyDeleted results.
     */
    override val createNoteStatus: LiveData<Resource<StatusResponse>>
        get() = unusedStatus

    /**
     * Filled from getLeadDeleted results, alongside handoverStatus.
     */
    override val updateDealStatus: LiveData<Resource<StatusResponse>>
        get() = leadCompanyAddStatus

    /**
     * Filled from getCompanyAdded results.
     */
    override val dealsStatus: LiveData<Resource<StatusResponse>>
        get() = companyStatusEvent

    /**
     * Deals are requested per lead.
     */
    override fun fetchLeadDeals(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadDeals(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * Filled from getLeadStatusStatsRange results.
     */
    override val statusByRegion: LiveData<Resource<List<LeadStatusStatistic>>>
        get() = leadStatusGrouped

    /**
     * Filled from getLeadDeals results.
     */
    override val deals: LiveData<Resource<List<LeadDeals>>>
        get() = leadDeals

    /**
     * History is requested per lead.
     */
    override fun fetchLeadHandoverHistory(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadHandoverHistory(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * employeeNo names the receiving employee; description may be null.
     */
    override fun handoverLead(
        leadNo: String,
        employeeNo: String,
        handoverDate: String,
        description: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.handoverLead(
                getSessionId()!!,
                leadNo,
                employeeNo,
                handoverDate,
                description
            )
        }
    }

    /**
     * Filled from getLeadCompanies results.
     */
    override val companyList: LiveData<Resource<List<LeadCompany>>>
        get() = leadCompanies

    /**
     * Forwards the note fields positionally after the token.
     */
    override fun createLeadNote(
        leadNo: String,
        noteContent: String,
        noteDate: String
    ) {
        if (getSessionId() != null) {
            crmDataSource.createLeadNote(
                getSessionId()!!,
                leadNo,
                noteContent,
                noteDate
            )
        }
    }

    /**
     * Filled from getLeadsCreatedMonthly results.
     */
    override val leadsCreatedLive: LiveData<Resource<LeadsCreatedStatistic>>
        get() = leadsCreatedGrouped

    /**
     * Needs only the token; no company number is passed.
     */
    override fun fetchLeadCompanies() {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadCompanies(
                getSessionId()!!
            )
        }
    }

    /**
     * Filled from getLeadHandoverHistory results.
     */
    override val handoverHistory: LiveData<Resource<List<LeadHandoverHistory>>>
        get() = handoverHistoryEvent

    /**
     * History is requested per lead.
     */
    override fun fetchLeadStatusHistories(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadStatusHistories(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * Filled from getLeadAdded results.
     */
    override val statusResponse: LiveData<Resource<StatusResponse>>
        get() = createLeadStatus

    /**
     * Reads the flag that setSyncEnabled writes.
     */
    override val isSynced: Boolean?
        get() = localStorage.introCrm

    /**
     * Dates are forwarded unchanged.
     */
    override fun fetchYearlyLeadsCreatedDetails(fromDate: String, toDate: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchYearlyLeadsCreatedDetails(
                getSessionId()!!,
                fromDate,
                toDate
            )
        }
    }

    /**
     * Notes are requested per lead.
     */
    override fun fetchLeadNotes(leadNo: String) {
        if (getSessionId() != null) {
            crmDataSource.fetchLeadNotes(
                getSessionId()!!,
                leadNo
            )
        }
    }

    /**
     * The outcome arrives through whichever source stream reports it.
     */
    override fun deleteLeadCompany(leadCompanyNo: String) {
        if (getSessionId() != null) {
            crmDataSource.deleteLeadCompany(
                getSessionId()!!,
                leadCompanyNo
            )
        }
    }

    /**
     * Filled from getDealDeleted results.
     */
    override val statusHistoryStatus: LiveData<Resource<StatusResponse>>
        get() = leadSourceStatus

    /**
     * Filled from getLeadStatusHistory results.
     */
    override val statusHistory: LiveData<Resource<List<LeadStatusHistory>>>
        get() = statusHistoryEvent

    /**
     * Filled from getCompanyDetails results.
     */
    override val companies: LiveData<Resource<List<LeadCompany>>>
        get() = filteredCompanies

    /**
     * Filled from getNoteDeleted results.
     */
    override val statusResult: LiveData<Resource<StatusResponse>>
        get() = leadStatusLive

    /**
     * Takes the same 23 fields as editLeadCompany after its company number, forwarded in the same
     * order.
     */
    override fun createLeadCompany(
        leadCompanyName: String,
        name2: String?,
        address: String?,
        address2: String?,
        country: String?,
        city: String?,
        pincode: String?,
        state: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        homePage: String?,
        bankAccount: String?,
        cityPincode: String?,
        region: String?,
        customerType: String?,
        taxRegistrationNo: String?,
        gspn: String?,
        profileComplete: String?,
        isReseller: String?,
        website: String?,
        remarks: String?
    ) {
        if (getSessionId() != null) {
            crmDataSource.createLeadCompany(
                getSessionId()!!,
                leadCompanyName, name2, address, address2, country, city, pincode,
                state, phone, mobile, fax, email, homePage, bankAccount, cityPincode,
                region, customerType, taxRegistrationNo, gspn, profileComplete, isReseller,
                website, remarks
            )
        }
    }

    /**
     * Filled from getNoteAdded results.
     */
    override val statusUpdate: LiveData<Resource<StatusResponse>>
        get() = dealStatus

    /**
     * Filled from getLeadSourceStatistics results.
     */
    override val sourceStatistics: LiveData<Resource<List<LeadSourceStatistic>>>
        get() = leadSourceStatistics

    /**
     * Sends nothing unless both a token and a company are stored.
     */
    override fun fetchAllEmployees() {
        if (getSessionId() != null && localStorage.company != null) {
            crmDataSource.fetchAllEmployees(
                getSessionId()!!
            )
        }
    }

    /**
     * Called by many observers after a successful result, including the lead list observer after
     * every successful list; it sends nothing without a token.
     */
    override fun fetchCrmDashboardData() {
        if (getSessionId() != null) {
            crmDataSource.fetchCrmDashboardData(
                getSessionId()!!
            )
        }
    }

    /**
     * Throws until the first crm-data result arrives. After an error result it reads that
     * result's data, which may be null (and so throw) even when an earlier success had data.
     */
    override val crmData: CrmData
        get() = crmDataLive.value?.data!!

    /**
     * Takes leadNo first and otherwise the createLead fields except leadStatusNo and employeeNo,
     * forwarded positionally after the token.
     */
    override fun editLead(
        leadNo: String,
        leadSourceNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        pincode: String?,
        state: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        homePage: String?,
        bankAccount: String?,
        cityPincode: String?,
        taxRegistrationNo: String?,
        gspn: String?,
        inventoryPostingGroup: String?,
        turnoverRemarks: String?,
        taxIdentificationNumber: String?,
        createdBy: String?,
        address: String?,
        address2: String?,
        country: String?,
        city: String?,
        website: String?,
        remarks: String?,
        leadDate: String
    ) {
        if (getSessionId() != null) {
            crmDataSource.editLead(
                getSessionId()!!,
                leadNo, leadSourceNo, leadCompanyNo, leadName, title, isMale,
                pincode, state, phone, mobile, fax, email, homePage, bankAccount,
                cityPincode, taxRegistrationNo, gspn, inventoryPostingGroup, turnoverRemarks,
                taxIdentificationNumber, createdBy, address, address2, country, city,
                website, remarks, leadDate
            )
        }
    }

    /**
     * Reads the token from localStorage on every call, so a token stored or cleared later affects
     * the next request; it overrides nothing.
     */
    fun getSessionId(): String? {
        return localStorage.token
    }
}

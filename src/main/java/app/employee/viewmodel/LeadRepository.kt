package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import app.model.payload.LeadFilter
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.LeadHandoverHistory
import co.evnero.bossemployee.data.response.LeadIndustry
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusHistory
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Every command returns Unit, so its outcome can only be seen through the LiveData properties. All
 * parameters are non-null Strings, so numbers, coordinates and dates are passed as text, and no
 * argument can be null.
 */
interface LeadRepository {
    val leadList: LiveData<Resource<LeadList>>
    val leadListAll: LiveData<Resource<LeadList>>
    val leadsPage: LiveData<Resource<LeadList>>
    val leadsCreatedLive: LiveData<Resource<LeadsCreatedStatistic>>
    val leadsCreatedStatistic: LiveData<Resource<LeadsCreatedStatistic>>
    val growthStatistics: LiveData<Resource<LeadsGrowthStatistic>>
    val statusStatistics: LiveData<Resource<List<LeadStatusStatistic>>>
    val statusByRegion: LiveData<Resource<List<LeadStatusStatistic>>>
    val sourceStatistics: LiveData<Resource<List<LeadSourceStatistic>>>
    val industryStatistics: LiveData<Resource<List<LeadIndustryStatistic>>>
    /**
     * This property shares its name with the updateStatus function. Kotlin tells them apart by
     * call syntax.
     */
    val updateStatus: LiveData<Resource<StatusResponse>>
    val statusHistory: LiveData<Resource<List<LeadStatusHistory>>>
    val handoverHistory: LiveData<Resource<List<LeadHandoverHistory>>>
    val companyList: LiveData<Resource<List<LeadCompany>>>
    val handoverStatus: LiveData<Resource<StatusResponse>>
    val crmLiveData: LiveData<Resource<CrmData>>
    val followUpStatus: LiveData<Resource<StatusResponse>>
    val noteStatus: LiveData<Resource<StatusResponse>>
    val leadNotes: LiveData<Resource<List<LeadNotes>>>
    val updateDealStatus: LiveData<Resource<StatusResponse>>
    val deals: LiveData<Resource<List<LeadDeals>>>
    val dealsStatus: LiveData<Resource<StatusResponse>>
    val employees: LiveData<Resource<List<Employee>>>
    val assignStatus: LiveData<Resource<StatusResponse>>
    val companies: LiveData<Resource<List<LeadCompany>>>
    val createStatus: LiveData<Resource<StatusResponse>>
    val companyStatus: LiveData<Resource<StatusResponse>>
    val updateStatus2: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val statusUpdate: LiveData<Resource<StatusResponse>>
    val createNoteStatus: LiveData<Resource<StatusResponse>>
    val statusHistoryStatus: LiveData<Resource<StatusResponse>>
    /**
     * company, crmData, leadIndustries and leadFormData are non-null, so implementations must
     * return a value even before anything is loaded.
     */
    val company: Company
    val crmData: CrmData
    val leadIndustries: List<LeadIndustry>
    /**
     * Nullable, so null is a third state distinct from false.
     */
    val isSynced: Boolean?
    val statusResponse: LiveData<Resource<StatusResponse>>
    val leadFormData: LeadFilter
    fun refreshLeads()
    fun refreshAll()
    fun cancelLead(leadId: String)
    fun updateLead(leadId: String, payload: String)
    fun createLead(name: String, phone: String, email: String, company: String, address: String, notes: String)
    fun deleteLead(leadId: String)
    fun removeLead(leadId: String)
    fun updateStatus(leadId: String, status: String, lostReason: String)
    fun assignLead(leadId: String, employeeId: String)
    fun transferLead(leadId: String, branchNo: String, employeeId: String, notes: String, extra: String)
    fun createHandover(leadId: String, branchNo: String, employeeId: String, notes: String)
    fun assignLeadCompany(leadId: String, companyId: String)
    /**
     * Twenty-four positional String parameters. Swapping two neighbours still compiles, so named
     * arguments keep callers from misordering them.
     */
    fun createCompany(
        companyName: String, email: String, phone: String, website: String, industry: String, address: String,
        city: String, province: String, postalCode: String, country: String, taxId: String, notes: String,
        fax: String, mobile: String, employeeCount: String, annualRevenue: String, description: String,
        ownerId: String, assignedTo: String, latitude: String, longitude: String, sourceId: String,
        statusId: String, tags: String,
    )
    /**
     * Same ordering risk as createCompany. This one takes companyId first and has no sourceId or
     * statusId.
     */
    fun updateCompany(
        companyId: String, companyName: String, email: String, phone: String, website: String, industry: String,
        address: String, city: String, province: String, postalCode: String, country: String, taxId: String,
        notes: String, fax: String, mobile: String, employeeCount: String, annualRevenue: String,
        description: String, ownerId: String, assignedTo: String, latitude: String, longitude: String,
        tags: String,
    )
    fun deleteCompany(companyId: String)
    fun removeCompany(companyId: String)
    fun assignCompany(companyId: String, employeeId: String)
    fun addNote(leadId: String, note: String)
    fun createNote(leadId: String, note: String, type: String, tag: String)
    fun deleteNote(noteId: String)
    fun addCompanyNote(companyId: String, note: String)
    fun createDeal(leadId: String, name: String, value: String, currency: String)
    fun updateDeal(dealId: String, body: String)
    fun deleteDeal(dealId: String)
    /**
     * Null means no employee is available.
     */
    fun employee(): Employee?
    fun logout()
    fun clearCache()
    fun setFilter(key: String, value: String)
    /**
     * Twenty-nine String parameters, several with near-identical names. Only named arguments catch
     * a swapped pair.
     */
    fun createLeadDetails(
        name: String, phone: String, email: String, company: String, address: String, notes: String,
        status: String, source: String, region: String, industry: String, priority: String, date: String,
        category: String, employee: String, companyId: String, extra: String, leadId: String,
        employeeId: String, companyIda: String, companyName: String, employeeIda: String,
        region2: String, source2: String, industry2: String, employeeId2: String,
        status2: String, dateFrom: String, dateTo: String, perPage: String,
    )
    /**
     * Same ordering risk as createLeadDetails. Named arguments are the only guard.
     */
    fun updateLeadDetails(
        leadId: String, title: String, firstName: String, lastName: String, email: String, phone: String,
        mobile: String, website: String, companyName: String, jobTitle: String, industryId: String,
        sourceId: String, statusId: String, rating: String, address: String, city: String, province: String,
        postalCode: String, country: String, latitude: String, longitude: String, description: String,
        ownerId: String, assignedTo: String, expectedRevenue: String, expectedCloseDate: String,
        notes: String, tags: String,
    )
    fun setLeadFormData(data: LeadFilter)
    fun setLeadId(leadId: String)
    fun setSyncEnabled(enabled: Boolean)
    fun setPreference(key: String, value: String)
}

/*
 * Declares the lead and CRM contract: read-only LiveData streams of Resource results, a few stored
 * values, and Unit-returning methods that take ids, dates, amounts and form flags such as isMale
 * as Strings. Since no method returns a result, an implementation has to report outcomes another
 * way, such as the streams. Many streams share a type, Resource<StatusResponse> most of all, so
 * only the property name ties a stream to an operation.
 */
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

interface LeadRepository {
    /**
     * leadList, leadListAll and leadsPage all carry Resource<LeadList>, so nothing but the name
     * tells them apart.
     */
    val leadList: LiveData<Resource<LeadList>>
    val leadListAll: LiveData<Resource<LeadList>>
    val leadsPage: LiveData<Resource<LeadList>>
    /**
     * leadsCreatedLive and leadsCreatedStatistic share one type in the same way.
     */
    val leadsCreatedLive: LiveData<Resource<LeadsCreatedStatistic>>
    val leadsCreatedStatistic: LiveData<Resource<LeadsCreatedStatistic>>
    val growthStatistics: LiveData<Resource<LeadsGrowthStatistic>>
    /**
     * statusStatistics and statusByRegion both carry LeadStatusStatistic lists.
     */
    val statusStatistics: LiveData<Resource<List<LeadStatusStatistic>>>
    val statusByRegion: LiveData<Resource<List<LeadStatusStatistic>>>
    val sourceStatistics: LiveData<Resource<List<LeadSourceStatistic>>>
    val industryStatistics: LiveData<Resource<List<LeadIndustryStatistic>>>
    /**
     * First of the Resource<StatusResponse> streams; more of that type follow, so observers must
     * choose by name.
     */
    val updateStatus: LiveData<Resource<StatusResponse>>
    val statusHistory: LiveData<Resource<List<LeadStatusHistory>>>
    val handoverHistory: LiveData<Resource<List<LeadHandoverHistory>>>
    /**
     * companyList and companies both carry LeadCompany lists.
     */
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
    val statusResult: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val statusUpdate: LiveData<Resource<StatusResponse>>
    val createNoteStatus: LiveData<Resource<StatusResponse>>
    val statusHistoryStatus: LiveData<Resource<StatusResponse>>
    /**
     * company and crmData are non-null, so reading them before anything is stored or loaded
     * throws; leadIndustries and leadFormData are null until then.
     */
    val company: Company
    val crmData: CrmData
    val leadIndustries: List<LeadIndustry>?
    val isSynced: Boolean?
    val statusResponse: LiveData<Resource<StatusResponse>>
    /**
     * setLeadFormData accepts null as well as a LeadFilter.
     */
    val leadFormData: LeadFilter?
    fun fetchLeadsGrowthDetails(fromDate: String, toDate: String)
    /**
     * Only remarks may be null; dealNo picks the deal within leadNo, and dealAmount is a String,
     * not a number.
     */
    fun editLeadDeal(
        leadNo: String,
        dealNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    )
    /**
     * Only description may be null.
     */
    fun changeLeadStatus(leadNo: String, leadStatusNo: String, statusDate: String, description: String?)
    fun fetchLead(leadNo: String)
    fun fetchLeadSourceStatistics(fromDate: String, toDate: String)
    /**
     * Same fields as editLeadDeal without dealNo, in the same order.
     */
    fun createLeadDeal(
        leadNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    )
    fun deleteLeadDeal(leadNo: String, dealNo: String)
    fun fetchLeadIndustryStatistics(fromDate: String, toDate: String)
    /**
     * Only leadCompanyNo and leadCompanyName are required; the other 22 fields are nullable
     * Strings, flags such as isReseller and profileComplete included.
     */
    fun editLeadCompany(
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
    )
    /**
     * 29 String parameters, 8 of them required; leadDate is required yet comes last, after the 21
     * nullable ones, so named arguments keep values from being swapped unnoticed.
     */
    fun createLead(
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
    )
    fun deleteLead(leadNo: String)
    fun fetchLeadsCreatedDetails(fromDate: String, toDate: String)
    fun deleteLeadNote(leadNo: String, leadNoteNo: String)
    fun setSyncEnabled(isSynced: Boolean)
    /**
     * Same date pair as fetchLeadStatusStatistics; only the names differ.
     */
    fun fetchLeadStatusChangeStatistics(fromDate: String, toDate: String)
    /**
     * Unlike description in changeLeadStatus and handoverLead, note content and date are required.
     */
    fun editLeadNote(leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String)
    fun fetchLeadStatusStatistics(fromDate: String, toDate: String)
    fun fetchLeadCompany(leadCompanyNo: String)
    fun getEmployee(): Employee?
    fun fetchLeads()
    fun setLeadFormData(leadFilter: LeadFilter?)
    fun fetchLeadDeals(leadNo: String)
    fun fetchLeadHandoverHistory(leadNo: String)
    /**
     * Only description may be null; the date is a String like every other date here.
     */
    fun handoverLead(leadNo: String, employeeNo: String, handoverDate: String, description: String?)
    fun createLeadNote(leadNo: String, noteContent: String, noteDate: String)
    fun fetchLeadCompanies()
    fun fetchLeadStatusHistories(leadNo: String)
    /**
     * Same signature as fetchLeadsCreatedDetails; only the name separates the two.
     */
    fun fetchYearlyLeadsCreatedDetails(fromDate: String, toDate: String)
    fun fetchLeadNotes(leadNo: String)
    fun deleteLeadCompany(leadCompanyNo: String)
    /**
     * Takes editLeadCompany's parameters without leadCompanyNo, in the same order and with the
     * same nullability.
     */
    fun createLeadCompany(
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
    )
    fun fetchAllEmployees()
    fun fetchCrmDashboardData()
    /**
     * 28 parameters: leadNo plus createLead's fields without leadStatusNo and employeeNo, in the
     * same order and nullability, with leadDate again last.
     */
    fun editLead(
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
    )
}

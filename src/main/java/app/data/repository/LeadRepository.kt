/*
 * Defines the lead-management contract: leads, their notes, deals, status changes, handovers and
 * histories, lead companies, employees and CRM statistics. Every command returns Unit, so an
 * implementation can only report results through the LiveData getters, each wrapping its value in
 * Resource. Several getters share one type, and fourteen return Resource<StatusResponse> alone, so
 * an observer learns which operation finished from the getter it watches, not from the value.
 * Callers observe the relevant getter and then invoke the command with the API key.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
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

interface LeadRepository {
    /**
     * Takes the lead's initial status and employee, which editLead does not accept; extra1 to
     * extra21 are the only nullable arguments, and isMale is a String rather than a Boolean.
     */
    fun createLead(
        apiKey: String,
        leadStatusNo: String,
        leadSourceNo: String,
        employeeNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        leadDate: String
    )
    fun getLeadUpdated(): LiveData<Resource<StatusResponse>>
    /**
     * The statistic fetches that take a date range accept null for the key and both bounds, except
     * fetchLeadIndustryStatistics, whose arguments are all non-null.
     */
    fun fetchLeadStatusChangeStatistics(apiKey: String?, fromDate: String?, toDate: String?)
    /**
     * Only remarks may be null; the date and amount are Strings whose format the interface leaves
     * to the implementation and server.
     */
    fun createLeadDeal(
        apiKey: String,
        leadNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    )
    fun fetchLeadDeals(apiKey: String, leadNo: String)
    fun deleteLeadDeal(apiKey: String, leadNo: String, dealNo: String)
    fun fetchLeadCompanies(apiKey: String)
    fun fetchLead(apiKey: String, leadNo: String)
    /**
     * Returns the same type as getLeadList, so the two results are told apart only by which holder
     * is observed.
     */
    fun getLeadDetail(): LiveData<Resource<LeadList>>
    fun fetchLeadStatusStatistics(apiKey: String?, fromDate: String?, toDate: String?)
    /**
     * Shares its type with getLeadsCreatedMonthly; the getter observed decides which result
     * arrives.
     */
    fun getLeadsCreatedStatistic(): LiveData<Resource<LeadsCreatedStatistic>>
    fun fetchLeadHandoverHistory(apiKey: String, leadNo: String)
    fun getDealUpdated(): LiveData<Resource<StatusResponse>>
    fun fetchLeadCompany(apiKey: String, leadCompanyNo: String)
    fun getNoteUpdated(): LiveData<Resource<StatusResponse>>
    fun fetchCrmDashboardData(apiKey: String)
    fun fetchLeadSourceStatistics(apiKey: String?, fromDate: String?, toDate: String?)
    fun fetchLeadsCreatedDetails(apiKey: String?, fromDate: String?, toDate: String?)
    /**
     * Only the key and company name are required; all contact, address and building fields are
     * nullable, so the contract accepts a call with just those two.
     */
    fun createLeadCompany(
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
    )
    /**
     * Unlike createLeadDeal, it also needs dealNo to pick the deal; remarks is the only nullable
     * argument.
     */
    fun editLeadDeal(
        apiKey: String,
        leadNo: String,
        dealNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remarks: String?
    )
    fun getLeadList(): LiveData<Resource<LeadList>>
    fun fetchYearlyLeadsCreatedDetails(apiKey: String?, fromDate: String?, toDate: String?)
    fun getLeadAdded(): LiveData<Resource<StatusResponse>>
    fun createLeadNote(apiKey: String, leadNo: String, noteContent: String, noteDate: String)
    fun getLeadDeleted(): LiveData<Resource<StatusResponse>>
    fun fetchLeadsGrowthDetails(apiKey: String?, fromDate: String?, toDate: String?)
    fun getStatusUpdate(): LiveData<Resource<StatusResponse>>
    fun fetchLeadIndustryStatistics(apiKey: String, fromDate: String, toDate: String)
    fun fetchAllEmployees(apiKey: String)
    fun fetchLeadStatusHistories(apiKey: String, leadNo: String)
    fun fetchLeads(apiKey: String)
    fun getHandoverResult(): LiveData<Resource<StatusResponse>>
    fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>>
    /**
     * Identifies the lead by leadNo and carries no status or employee; those change through
     * changeLeadStatus and handoverLead, which each take a date and an optional description.
     */
    fun editLead(
        apiKey: String,
        leadNo: String,
        leadSourceNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        leadDate: String
    )
    fun deleteLeadCompany(apiKey: String, leadCompanyNo: String)
    fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>>
    fun fetchLeadNotes(apiKey: String, leadNo: String)
    fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>>
    fun getCrmData(): LiveData<Resource<CrmData>>
    fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>>
    fun getCompanyUpdated(): LiveData<Resource<StatusResponse>>
    fun getCompanyDeleted(): LiveData<Resource<StatusResponse>>
    fun getCompanyAdded(): LiveData<Resource<StatusResponse>>
    /**
     * Same element type as getLeadStatusStatistics; the two differ only by the holder an
     * implementation writes.
     */
    fun getLeadStatusStatsRange(): LiveData<Resource<List<LeadStatusStatistic>>>
    /**
     * description is optional, while the target employee and the date are required Strings.
     */
    fun handoverLead(
        apiKey: String,
        leadNo: String,
        employeeNo: String,
        handoverDate: String,
        description: String?
    )
    fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>>
    fun getLeadsCreatedMonthly(): LiveData<Resource<LeadsCreatedStatistic>>
    fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>>
    fun getDealAdded(): LiveData<Resource<StatusResponse>>
    fun changeLeadStatus(
        apiKey: String,
        leadNo: String,
        leadStatusNo: String,
        statusDate: String,
        description: String?
    )
    /**
     * Same nullable fields as createLeadCompany, plus leadCompanyNo to select the company to
     * change.
     */
    fun editLeadCompany(
        apiKey: String,
        leadCompanyNo: String,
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
    )
    fun getDealDeleted(): LiveData<Resource<StatusResponse>>
    fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>>
    /**
     * Returns a list of LeadCompany, the same type as getLeadCompanies.
     */
    fun getCompanyDetails(): LiveData<Resource<List<LeadCompany>>>
    fun getNoteDeleted(): LiveData<Resource<StatusResponse>>
    /**
     * Needs both leadNo and leadNoteNo, as does deleteLeadNote; noteContent and noteDate are
     * required.
     */
    fun editLeadNote(
        apiKey: String,
        leadNo: String,
        leadNoteNo: String,
        noteContent: String,
        noteDate: String
    )
    fun getNoteAdded(): LiveData<Resource<StatusResponse>>
    fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>>
    fun deleteLead(apiKey: String, leadNo: String)
    fun deleteLeadNote(apiKey: String, leadNo: String, leadNoteNo: String)
}

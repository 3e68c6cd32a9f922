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

/**
 * Action methods return nothing. Their outcomes arrive only through the LiveData properties and
 * getters declared alongside them. Nearly every parameter is a String, including dates, amounts
 * and numbers, so passing arguments in the wrong order still compiles.
 */
interface LeadRepository {

    val leadStatusUpdateResult: LiveData<Resource<StatusResponse>>
    val leadStatusHistory: LiveData<Resource<List<LeadStatusHistory>>>
    fun addLeadStatusHistory(
        apiKey: String,
        leadStatusUpdateNo: String,
        description: String
    )

    /**
     * The creation date is taken here as dateOfCreation. saveLead and updateLead name the matching
     * value createdOnDate.
     */
    fun createLead(
        apiKey: String,
        leadName: String,
        personCalling: String,
        organization: String,
        description: String,
        email: String,
        phoneNo: String,
        mobilePhoneNo: String,
        fax: String,
        address1: String,
        address2: String,
        postalCode: String,
        city: String,
        province: String,
        region: String,
        country: String,
        isoCountryCode: String,
        leadStatusNo: String,
        leadSourceNo: String,
        leadOwnerNo: String,
        leadApprovedBy: String,
        leadIndustryNo: String,
        leadRefBy1: String,
        dateOfCreation: String
    )

    /**
     * This takes leadStatusNo and lastContactedOnDate, which updateLead lacks. Pick the method
     * whose parameter list matches the fields being written.
     */
    fun saveLead(
        apiKey: String,
        leadNo: String,
        leadName: String,
        personCalling: String,
        organization: String,
        description: String,
        email: String,
        phoneNo: String,
        mobilePhoneNo: String,
        fax: String,
        address1: String,
        address2: String,
        postalCode: String,
        city: String,
        province: String,
        region: String,
        country: String,
        isoCountryCode: String,
        leadStatusNo: String,
        leadSourceNo: String,
        leadOwnerNo: String,
        leadApprovedBy: String,
        createdOnDate: String,
        lastContactedOnDate: String,
        transferredBy: String,
        transferredOnDate: String,
        leadIndustryNo: String,
        leadRefBy1: String,
        handedOverOnDate: String
    )

    /**
     * This is the widest update. It also carries lastContactedBy, ownerApproved and
     * transferredByNo, which saveLead does not take.
     */
    fun updateLeadFull(
        apiKey: String,
        leadNo: String,
        leadName: String,
        leadPersonCalling: String,
        leadOrganization: String,
        leadDescription: String,
        leadEmail: String,
        leadPhoneNo: String,
        leadMobileNo: String,
        leadFax: String,
        leadAddress1: String,
        leadAddress2: String,
        leadPostalCode: String,
        leadCity: String,
        leadProvince: String,
        leadRegion: String,
        leadCountry: String,
        leadIsoCountryCode: String,
        leadCallStatusNo: String,
        leadSourceNo: String,
        leadLeadOwner: String,
        createdOnDate: String,
        lastContactedOnDate: String,
        lastContactedBy: String,
        ownerApproved: String,
        transferredByNo: String,
        transferredOnDate: String,
        leadIndustryNo: String,
        refereeName: String,
        handedOverOnDate: String
    )

    fun fetchLead(
        apiKey: String
    )

    val leadList: LiveData<Resource<LeadList>>
    val leadDeleteStatus: LiveData<Resource<StatusResponse>>
    fun deleteLead(
        apiKey: String,
        leadNo: String
    )

    fun assignLeadOwner(name: String, leadNo: String)
    val leadOwnerStatus: LiveData<Resource<StatusResponse>>

    /**
     * Has the same type as leadList. Observers must pick the stream by name, because the type does
     * not tell them apart.
     */
    fun getFilteredLeadList(): LiveData<Resource<LeadList>>

    val leadUpdateResult: LiveData<Resource<StatusResponse>>
    /**
     * This takes no status parameters. Status changes go through updateLeadStatus or
     * assignLeadStatus instead.
     */
    fun updateLead(
        apiKey: String,
        leadNo: String,
        leadName: String,
        personCalling: String,
        organization: String,
        description: String,
        email: String,
        phoneNo: String,
        mobilePhoneNo: String,
        fax: String,
        address1: String,
        address2: String,
        postalCode: String,
        city: String,
        province: String,
        region: String,
        country: String,
        isoCountryCode: String,
        leadSourceNo: String,
        leadOwnerNo: String,
        createdOnDate: String,
        transferredBy: String,
        transferredOnDate: String,
        refereeName: String,
        handedOverOnDate: String
    )

    val leadStatusResult: LiveData<Resource<StatusResponse>>
    fun updateLeadStatus(leadNo: String, leadStatus: String)
    val leadDealStatusResult: LiveData<Resource<StatusResponse>>
    fun addLeadDeal(
        apiKey: String,
        dealTypeNo: String,
        dealDescription: String,
        amount: String
    )

    fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>>

    val leadStatusUpdate: LiveData<Resource<StatusResponse>>
    val leadActionStatus: LiveData<Resource<StatusResponse>>
    fun updateLeadOwner(apiKey: String, leadNo: String)
    val leadTransferStatus: LiveData<Resource<StatusResponse>>
    fun transferLead(apiKey: String, leadNo: String, targetUserNo: String)
    val leadIndustryStatistics: LiveData<Resource<List<LeadIndustryStatistic>>>
    val leadStatusStatistics: LiveData<Resource<List<LeadStatusStatistic>>>
    val leadSourceStatistics: LiveData<Resource<List<LeadSourceStatistic>>>
    val leadsGrowthStatistic: LiveData<Resource<LeadsGrowthStatistic>>
    val leadCreatedCount: LiveData<Resource<LeadsCreatedStatistic>>
    /**
     * Has the same type as leadCreatedCount, so pick the stream by name.
     */
    val leadsCreatedStatistic: LiveData<Resource<LeadsCreatedStatistic>>
    val crmData: LiveData<Resource<CrmData>>

    /**
     * Unlike most methods here, this takes no apiKey.
     */
    fun addLeadContact(
        firstName: String,
        surName: String,
        primaryPhone: String,
        primaryEmail: String,
        leadNo: String
    )
    val leadContactStatus: LiveData<Resource<StatusResponse>>

    val leadCompanyList: LiveData<Resource<List<LeadCompany>>>
    /**
     * Has the same type as leadCompanyList, so pick the stream by name.
     */
    val leadCompanies: LiveData<Resource<List<LeadCompany>>>

    fun fetchEmployees(apiKey: String)
    val employees: LiveData<Resource<List<Employee>>>

    fun addLeadNote(apiKey: String, leadNo: String, details: String)
    val leadNotes: LiveData<Resource<List<LeadNotes>>>

    fun deleteLeadNote(apiKey: String, leadNoteNo: String)

    val leadStatusBreakdown: LiveData<Resource<List<LeadStatusStatistic>>>
    fun assignLeadStatus(apiKey: String, leadNo: String, leadStatus: String)

    /**
     * apiKey comes last here, unlike in updateLeadContacts, where it follows query.
     */
    fun updateLeadContact(
        contactName: String,
        contactNo: String,
        position: String,
        firstName: String,
        apiKey: String
    )

    val leadDealStatus: LiveData<Resource<StatusResponse>>
    val leadConvertStatus: LiveData<Resource<StatusResponse>>
    val leadHandoverHistory: LiveData<Resource<List<LeadHandoverHistory>>>
    fun convertLead(
        leadNo: String
    )

    fun addLeadCompany(leadCompanyName: String, allImportAddress: String, leadNo: String)
    val leadCreateStatus: LiveData<Resource<StatusResponse>>
    fun createLeadCompany(
        toc: String,
        pc: String,
        address: String,
        street: String,
        towncity: String,
        uid: String
    )

    /**
     * apiKey comes last, after the address fields.
     */
    fun saveLeadCompany(
        leadCompanyNo: String,
        toc: String,
        pc: String,
        address: String,
        street: String,
        towncity: String,
        apiKey: String
    )

    fun deleteLeadCompany(leadCompanyNo: String)
    fun deleteLeadAttachment(mediaFilePath: String, mediaFileNo: String)

    fun addLeadAttachment(
        apiKey: String,
        leadNo: String,
        fileName: String
    )

    fun updateLeadAttachment(apiKey: String, mediaFileNo: String)
    fun updateLeadContacts(
        query: String,
        apiKey: String,
        contactNo: String,
        contactName: String,
        position: String
    )

    fun deleteLeadContact(apiKey: String, contactPersonNo: String)
    fun updateLeadCompany(
        toc: String,
        contactNo: String,
        pc: String
    )

    val leadDealStatusCreate: LiveData<Resource<StatusResponse>>

    /**
     * The order is dealNo, dealStatus, apiKey. deleteLeadDeal takes the same three strings in
     * reverse order.
     */
    fun updateLeadDeal(
        dealNo: String,
        dealStatus: String,
        apiKey: String
    )

    /**
     * The order is apiKey, dealStatus, dealNo. It is easy to mix up with updateLeadDeal.
     */
    fun deleteLeadDeal(
        apiKey: String,
        dealStatus: String,
        dealNo: String
    )
}

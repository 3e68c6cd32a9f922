/*
 * Holds one CRM response as Gson parses it: lead records, companies, per-category lists with
 * matching count lists, several statistic series and a help link. Gson fills the fields straight
 * from the JSON keys, and nothing here computes or checks them.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class CrmData(
    @field:SerializedName("LeadList")
    var leadList: List<Leads>?,
    @field:SerializedName("LeadCompanyList")
    var leadCompanyList: List<LeadCompany>?,
    @field:SerializedName("LeadCompanyCount")
    var leadCompanyCount: List<LeadCompanyCount>?,
    @field:SerializedName("LeadsGrowthStatistic")
    var leadGrowthStatisticList: List<LeadStatistic>?,
    @field:SerializedName("LeadsCreatedStatistic")
    var leadCreatedStatisticList: List<LeadStatistic>?,
    @field:SerializedName("LeadSource")
    var leadSource: List<LeadSource>?,
    @field:SerializedName("LeadSourceCount")
    var leadSourceCount: List<LeadSourceCount>?,
    @field:SerializedName("LeadStatus")
    var leadStatus: List<LeadStatus>?,
    @field:SerializedName("LeadStatusCount")
    var leadStatusCount: List<LeadStatusCount>?,
    @field:SerializedName("LeadIndustry")
    var leadIndustry: List<LeadIndustry>?,
    @field:SerializedName("LeadIndustryCount")
    var leadIndustryCount: List<LeadIndustryCount>?,
    @field:SerializedName("LeadsYearlyCreatedStatistic")
    var leadYearlyCreatedStatisticList: List<LeadStatistic>?,
    @field:SerializedName("LeadsStatusChangeStatistic")
    var leadStatusChangeStatisticList: List<LeadStatusStatistic>?,
    @field:SerializedName("HelpUrl")
    var helpUrl: String?
)

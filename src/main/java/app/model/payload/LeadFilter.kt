package app.model.payload

/**
 * The lead list filter chosen on the filter screen: lead sources, lead companies and a date
 * range. A null list or date means no restriction on it.
 */
class LeadFilter(
    val leadSourceNos: List<String>?,
    val leadCompanyNos: List<String>?,
    val fromDate: String?,
    val toDate: String?
)

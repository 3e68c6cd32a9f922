/*
 * Captures List<LeadCompany> as a runtime type for Gson list parsing.
 */
package app.crm.leadform

import co.evnero.bossemployee.data.response.LeadCompany
import com.google.gson.reflect.TypeToken

class LeadCompanyListType : TypeToken<List<LeadCompany>>()

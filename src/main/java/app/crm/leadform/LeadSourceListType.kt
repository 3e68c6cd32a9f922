/*
 * Gives Gson the List<LeadSource> type, which erasure would otherwise lose.
 */
package app.crm.leadform

import co.evnero.bossemployee.data.response.LeadSource
import com.google.gson.reflect.TypeToken

class LeadSourceListType : TypeToken<List<LeadSource>>()

/*
 * Subclassing TypeToken keeps List<MaintenanceModule> at runtime for Gson deserialization.
 */
package app.prefs

import co.evnero.bossemployee.data.response.MaintenanceModule
import com.google.gson.reflect.TypeToken

class MaintenanceModuleListType : TypeToken<List<MaintenanceModule>>()

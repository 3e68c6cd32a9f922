package app.prefs

import co.evnero.bossemployee.data.response.MaintenanceModule
import g2.k.c.y.TypeToken

/**
 * The subclass keeps List<MaintenanceModule> at runtime, so Gson builds MaintenanceModule items.
 */
class MaintenanceModuleListType : TypeToken<List<MaintenanceModule>>()

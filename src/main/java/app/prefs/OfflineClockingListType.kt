package app.prefs

import app.model.payload.LocationLog
import g2.k.c.y.TypeToken

/**
 * The subclass keeps List<LocationLog> at runtime, so Gson builds LocationLog items.
 */
class OfflineClockingListType : TypeToken<List<LocationLog>>()

/*
 * Subclassing TypeToken keeps List<LocationLog> at runtime so Gson rebuilds offline clockings.
 */
package app.prefs

import app.model.payload.LocationLog
import com.google.gson.reflect.TypeToken

class OfflineClockingListType : TypeToken<List<LocationLog>>()

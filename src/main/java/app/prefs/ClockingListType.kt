/*
 * Subclassing TypeToken keeps List<Clocking> at runtime so Gson can rebuild clockings.
 */
package app.prefs

import co.evnero.bossemployee.data.response.Clocking
import com.google.gson.reflect.TypeToken

class ClockingListType : TypeToken<List<Clocking>>()

/*
 * Subclassing TypeToken keeps List<Branch> at runtime so Gson can rebuild branches.
 */
package app.prefs

import co.evnero.bossemployee.data.response.Branch
import com.google.gson.reflect.TypeToken

class BranchListType : TypeToken<List<Branch>>()

package app.prefs

import co.evnero.bossemployee.data.response.Branch
import g2.k.c.y.TypeToken

/**
 * The subclass keeps List<Branch> at runtime, so Gson reads each item as a Branch.
 */
class BranchListType : TypeToken<List<Branch>>()

package app.model.payload

import co.evnero.bossemployee.helper.enums.CrmStatistic
import g2.j.d.a.e.k
import g2.j.d.a.e.n

/**
 * Every field is nullable and can be reassigned after construction.
 */
class CrmStatisticItem(
    var title: String?,
    var count: Int?,
    var statistic: CrmStatistic?,
    var chart: k?,
    var detail: n?
)

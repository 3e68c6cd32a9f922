/*
 * Groups a title, count and statistic type with MPAndroidChart line and pie data, all nullable and
 * mutable.
 */
package app.model.payload

import co.evnero.bossemployee.helper.enums.CrmStatistic
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData

class CrmStatisticItem(
    var title: String?,
    var count: Int?,
    var statistic: CrmStatistic?,
    var chart: LineData?,
    var detail: PieData?
)

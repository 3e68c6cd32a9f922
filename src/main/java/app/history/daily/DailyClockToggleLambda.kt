/*
 * Stores the new selection flag at the given position on the activity and then redraws only that
 * row.
 */
package app.history.daily

import co.evnero.bossemployee.module.history.daily.DailyClockActivity

class DailyClockToggleLambda(private val activity: DailyClockActivity) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, isSelected: Boolean) {
        activity.selections[position] = isSelected
        activity.dailyState.notifyItemChanged(position)
    }
}

/*
 * Toggles a row's selection on click. It reads the flag at the holder's current adapter position
 * and passes the opposite value to onToggle, so true at position 2 gives onToggle(2, false).
 */
package app.history.daily

import android.view.View

class DailyClockSelectionListener(private val holder: DailyClockAdapter.DailyClockViewHolder,
                                  private val flags: List<Boolean>,
                                  private val onToggle: (Int, Boolean) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        if(flags[holder.adapterPosition]) {
            onToggle(holder.adapterPosition, false)
        } else {
            onToggle(holder.adapterPosition, true)
        }
    }
}

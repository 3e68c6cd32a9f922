/*
 * Shows one expandable card for each daily clock record, with each check, break and overtime time
 * next to its branch, and the minute totals below. At bind time, each row reads its collapsed or
 * expanded state from the shared isCollapse list. A click on the header is passed to
 * DailyClockSelectionListener along with the holder, that list and the listener callback, so
 * expanding and collapsing are handled outside this adapter.
 */
package app.history.daily

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.slideDown
import app.ext.slideUp
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.DailyClockResponse
import kotlinx.android.synthetic.main.layout_daily_clocking_item.view.*

class DailyClockAdapter(
    private val list: List<DailyClockResponse>,
    private val isCollapse: List<Boolean>,
    private val listener: (position: Int, isCollapsed: Boolean) -> Unit) : RecyclerView.Adapter<DailyClockAdapter.DailyClockViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyClockViewHolder {
        return DailyClockViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_daily_clocking_item, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DailyClockViewHolder, position: Int) {
        val item = list[position]
        holder.v.run {
            nameTv.text = item.employeeName
            dateTv.text = item.date?.formatDayMonthYear()
            // A null or blank time shows "-" with no branch; otherwise a check-in of 08:05 at
            // branch HQ reads "08:05 (HQ)".
            timeCheckInTv.text = if (item.checkIn.isNullOrBlank()) "-" else item.checkIn + " (${item.checkInBranch})"
            timeCheckOutTv.text = if (item.checkOut.isNullOrBlank()) "-" else item.checkOut + " (${item.checkOutBranch})"
            timeBreakOutTv.text = if (item.breakOut.isNullOrBlank()) "-" else item.breakOut + " (${item.breakOutBranch})"
            timeBreakInTv.text = if (item.breakIn.isNullOrBlank()) "-" else item.breakIn + " (${item.breakInBranch})"
            timeOvertimeInTv.text = if (item.overtimeIn.isNullOrBlank()) "-" else item.overtimeIn + " (${item.overtimeInBranch})"
            timeOvertimeOutTv.text = if (item.overtimeOut.isNullOrBlank()) "-" else item.overtimeOut + " (${item.overtimeOutBranch})"

            // The minutes unit is added even when the value is missing, so an empty field reads
            // "-", a space and then the minutes string.
            comeLateTv.text = (if (item.comeLate.isNullOrBlank()) "-" else item.comeLate) + " " + context.getString(R.string.minutes)
            returnEarlierTv.text = (if (item.returnEarlier.isNullOrBlank()) "-" else item.returnEarlier) + " " + context.getString(R.string.minutes)
            breakEarlierTv.text = (if (item.breakEarlier.isNullOrBlank()) "-" else item.breakEarlier) + " " + context.getString(R.string.minutes)
            breakTimeTv.text = (if (item.breakTime.isNullOrBlank()) "-" else item.breakTime) + " " + context.getString(R.string.minutes)
            totalOvertimeTv.text = (if (item.totalOvertime.isNullOrBlank()) "-" else item.totalOvertime) + " " + context.getString(R.string.minutes)
            overBreakTimeTv.text = (if (item.overBreakTime.isNullOrBlank()) "-" else item.overBreakTime) + " " + context.getString(R.string.minutes)

            // This reads isCollapse by adapterPosition, so that list must have an entry for every
            // row in list. It runs on every bind, which means a recycled view takes on the state
            // of its new row and not the state of its old one.
            if (isCollapse[holder.adapterPosition]){
                childDailyClockLl.slideUp()
                dailyIv.setImageResource(R.drawable.ic_chevron_right)
            } else {
                childDailyClockLl.slideDown()
                dailyIv.setImageResource(R.drawable.ic_arrow_down_primary)
            }
            // A new click listener is set on each bind and replaces the one left over from the row
            // this view showed before.
            headerDailyClockRl.setOnClickListener(DailyClockSelectionListener(holder, isCollapse, listener))
        }
    }

    // Holds the inflated row, and the synthetic view lookups inside the run block in
    // onBindViewHolder resolve against v.
    class DailyClockViewHolder(val v: View): RecyclerView.ViewHolder(v)
}

/*
 * Feeds an expandable list of working logs grouped under header strings. The headers list sets the
 * group order, and each header is the key into childrenByHeader for that group's logs, so every
 * header needs an entry or the not-null assertions throw. Group rows show the header, a log count
 * and an expand arrow. Child rows show the log type, branch, date, a time range with its timezone,
 * and a duration label. Rows are reused whenever the list passes in a convertView.
 */
package ui.history.working

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import app.ext.convertDayDateFormat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.WorkingHistoryDetails
import com.akexorcist.localizationactivity.ui.LocalizationActivity

class WorkingHistoryAdapter(private val activity: Activity, private val headers: List<String>,
                            private val childrenByHeader: HashMap<String, List<WorkingHistoryDetails>>) :
    BaseExpandableListAdapter() {
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getChildView(groupPosition: Int, childPosition: Int,
                              isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup?): View {
        // Every field is set again below, so a reused row shows no text from an earlier log.
        val vi = convertView
            ?: (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_history_working_child, null)

        val logTypeTv = vi.findViewById<TextView>(R.id.logTypeTv)
        val branchNameTv = vi.findViewById<TextView>(R.id.branchNameTv)
        val dateTv = vi.findViewById<TextView>(R.id.dateTv)
        val timeTv = vi.findViewById<TextView>(R.id.timeTv)
        val durationTv = vi.findViewById<TextView>(R.id.durationTv)
        val durationLbTv = vi.findViewById<TextView>(R.id.durationLabelTv)

        val log = getChild(groupPosition, childPosition)
        // Either flag equal to "1" marks the log as offline, so a log type X is shown as X
        // followed by the offline text in parentheses.
        if (log.isOfflineIn == "1" || log.isOfflineOut == "1") {
            logTypeTv.text = StringBuilder().append(log.logtype)
                .append("(").append(activity.getString(R.string.offline)).append(")").toString()
        } else logTypeTv.text = log.logtype

        branchNameTv.text = log.branchName

        val startDT = log.startDate
        dateTv.text = startDT.convertDayDateFormat(activity as LocalizationActivity)

        // Takes characters 11–15 of each timestamp as the time, so both start and end dates need
        // at least 16 characters.
        timeTv.text = "${log.startDate.substring(11,16)} - ${log.endDate.substring(11,16)} (GMT${log.timezone})"
        durationTv.text = log.duration
        // The singular label is used only for the exact string "1"; "0" and "2" both get the
        // plural.
        val durationLb =
            if (log.duration == "1") R.string.minute else R.string.minutes
        durationLbTv.text = activity.getString(durationLb)
        return vi
    }

    override fun getChild(groupPosition: Int, childPosition: Int): WorkingHistoryDetails {
        // Looks up the group's header in the map; a missing key fails at the !! instead of giving
        // an empty group.
        return childrenByHeader[headers[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childrenByHeader[headers[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        var vi = convertView
        val headerTitle = getGroup(groupPosition) as String
        if (vi == null) {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            vi = inflater.inflate(R.layout.layout_history_working_header, null)
        }
        val dateTv = vi!!.findViewById<TextView>(R.id.dateTv)
        dateTv.text = headerTitle
        val childCountTv = vi.findViewById<TextView>(R.id.childCountTv)
        childCountTv.text = StringBuilder()
            .append(getChildrenCount(groupPosition).toString())
            .append(" ")
            .append(
            activity.getString(
                if (getChildrenCount(groupPosition) <= 1) R.string.log
                else R.string.logs
            )
        ).toString()
        val workingIv = vi.findViewById<ImageView>(R.id.workingIv)
        // The arrow is reset on every bind, because a reused header view may still show the other
        // state.
        if (isExpanded) {
            workingIv.setImageResource(R.drawable.ic_expand_less)
        } else {
            workingIv.setImageResource(R.drawable.ic_expand)
        }
        return vi
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}

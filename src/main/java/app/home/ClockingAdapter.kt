/*
 * Shows a list of clocking records in a RecyclerView, one row per Clocking. Each row shows the log
 * type name, the branch name, a short time string cut from the log date, and an icon. The icon is
 * chosen by matching the record's log type number against the codes held in
 * FeatureConfig.logTypeCodes. The holder looks up its four views once, and each bind writes a
 * record into them.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.getAppComponent
import app.feature.config.FeatureConfig
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.helper.enums.LogType

class ClockingAdapter(private val context: Context,
                      private val list : List<Clocking>) :
        RecyclerView.Adapter<ClockingAdapter.ClockingHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockingAdapter.ClockingHolder {
        // Inflates with attachToRoot false because the RecyclerView attaches the row view itself.
        return ClockingHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_clocking_activity, parent, false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ClockingAdapter.ClockingHolder, position: Int) {
        val clocking = list[position]
        holder.clockTypeTextView.text = clocking.logTypeName
        holder.clockBranchTextView.text = clocking.branchName
        try {
            // Keeps the five characters at indices 11 to 15 inclusive (substring with a closed
            // range). A null logDate skips the call and sets null text. A string shorter than 16
            // characters throws, and the catch then shows the whole value.
            holder.clockTimeTextView.text = clocking.logDate?.substring(11..15)
        } catch (e:Exception) {
            holder.clockTimeTextView.text = clocking.logDate
        }

        when {
            // Each branch compares against one LogType's configured code and loads the matching
            // small drawable through the context's app component. If no code matches, nothing is
            // loaded, so the view keeps whatever image it already had.
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.CHECK_IN] ->
                context.getAppComponent().load(R.drawable.img_smallcheckin).into(holder.clockImageView)
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.CHECK_OUT] ->
                context.getAppComponent().load(R.drawable.img_smallcheckout).into(holder.clockImageView)
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.BREAK_IN] ->
                context.getAppComponent().load(R.drawable.img_smallbreakin).into(holder.clockImageView)
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.BREAK_OUT] ->
                context.getAppComponent().load(R.drawable.img_smallbreakout).into(holder.clockImageView)
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.OVERTIME_IN] ->
                context.getAppComponent().load(R.drawable.img_smallovertimein).into(holder.clockImageView)
            clocking.logTypeNo == FeatureConfig.logTypeCodes[LogType.OVERTIME_OUT] ->
                context.getAppComponent().load(R.drawable.img_smallovertimeout).into(holder.clockImageView)
        }
    }

    class ClockingHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertions make construction throw if the row layout lacks any of these
         * ids.
         */
        val clockImageView: ImageView = view.findViewById<ImageView>(R.id.clockIconIv)!!
        val clockTypeTextView: TextView = view.findViewById<TextView>(R.id.clockTypeTv)!!
        val clockBranchTextView: TextView = view.findViewById<TextView>(R.id.clockBranchTv)!!
        val clockTimeTextView: TextView = view.findViewById<TextView>(R.id.clockTimeTv)!!

    }
}

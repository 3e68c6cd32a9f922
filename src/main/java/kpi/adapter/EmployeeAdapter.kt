/*
 * Binds each KpiEmployeeListItem to a row showing name, employee ID, score and avatar, and reports
 * taps to the EmployeeSelectListener through EmployeeClickHandler. Because RecyclerView reuses
 * holders, each bind sets the score on both branches, restoring the text colors captured when the
 * holder was created.
 */
package kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.getAppComponent
import androidx.core.content.ContextCompat.getColor
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiEmployeeListItem
import de.hdodenhof.circleimageview.CircleImageView
import kpi.callbacks.EmployeeSelectListener

class EmployeeAdapter(
    private val context: Context,
    private val items: List<KpiEmployeeListItem>,    val listener: EmployeeSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewHolder = holder as EmployeeViewHolder

        viewHolder.nameView.text = item.employeeName
        viewHolder.employeeIdView.text = item.employeeID

        // A present score is shown in the primary color; a null score shows "-" in the layout's
        // original colors, so a recycled row doesn't keep the primary color.
        if (item.totalScore != null) {
            viewHolder.scoreView.text = item.totalScore
            viewHolder.scoreView.setTextColor(getColor(context, R.color.colorPrimaryOld))
        } else {
            viewHolder.scoreView.text = "-"
            viewHolder.scoreView.setTextColor(viewHolder.defaultScoreColors)
        }

        // An iconID of "0" selects a built-in avatar: isMale "1" gives the male image, and any
        // other value, null included, gives the female one.
        if (item.iconID == "0") {
            if (item.isMale == "1") {
                context.getAppComponent().load(R.drawable.img_avamale)
                    .into(viewHolder.avatarView)
            } else {
                context.getAppComponent().load(R.drawable.img_avafemale)
                    .into(viewHolder.avatarView)
            }
        } else {
            // Any other iconID loads fullMediaPath, showing the male image if the load fails.
            context.getAppComponent().load(item.fullMediaPath)
                .error(R.drawable.img_avamale)
                .into(viewHolder.avatarView)
        }
        // A new handler on each bind ties a recycled row's clicks to the item it now shows.
        viewHolder.itemView.setOnClickListener(EmployeeClickHandler(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_kpi_detail, parent, false)
        return EmployeeViewHolder(inflatedView)
    }

    class EmployeeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val avatarView: CircleImageView = itemView.findViewById(R.id.employeeIv)
        val nameView: TextView = itemView.findViewById(R.id.nameTv)
        val employeeIdView: TextView = itemView.findViewById(R.id.employeeIDTv)
        val scoreView: TextView = itemView.findViewById(R.id.scoreEmployeeTv)
        /**
         * Read once at creation, before any bind recolors the text, so it holds the layout's
         * default colors.
         */
        val defaultScoreColors = scoreView.textColors
    }
}

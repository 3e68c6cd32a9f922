/*
 * Shows location logs in a RecyclerView, one row per log in the given list order. Each bound row
 * gets a heading with the type and branch, the formatted time, remarks and response message. When
 * the log carries image data, the row also shows the decoded picture. Taps are not handled here:
 * the row and its image get listener objects that call back into the OfflineLogListener this
 * adapter holds.
 */
package offlinemode.sheet

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ext.convertDateTimeFormat as formatDateTime
import app.ext.getAppComponent
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.FeatureConfig
import app.model.payload.LocationLog
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.LogType

import de.hdodenhof.circleimageview.CircleImageView

class OfflineLogAdapter(val context: Context, private val logs: List<LocationLog>,
                        val listener: OfflineLogListener):
        RecyclerView.Adapter<OfflineLogAdapter.LogViewHolder>() {

    override fun getItemCount(): Int = logs.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val log = logs[position]

        // Maps the numeric log type to a label by comparing it with the six codes in
        // FeatureConfig. A code that matches none of them gives null, so the !! throws and binding
        // that row fails.
        val logType = when (log.logTypeNo) {
            FeatureConfig.logTypeCodes[LogType.CHECK_IN] -> context.getString(R.string.check_in)
            FeatureConfig.logTypeCodes[LogType.CHECK_OUT] -> context.getString(R.string.check_out)
            FeatureConfig.logTypeCodes[LogType.BREAK_OUT] -> context.getString(R.string.break_out)
            FeatureConfig.logTypeCodes[LogType.BREAK_IN] -> context.getString(R.string.break_in)
            FeatureConfig.logTypeCodes[LogType.OVERTIME_IN] -> context.getString(R.string.overtime_in)
            FeatureConfig.logTypeCodes[LogType.OVERTIME_OUT] -> context.getString(R.string.overtime_out)
            else -> null
        }!!

        // The label, the localized "at" string and the branch name are joined by single spaces,
        // for example "Check In at <branchName>".
        holder.logTypeView.text = StringBuilder().append(logType).append(" ")
                .append(context.getString(R.string.at)).append(" ")
                .append(log.branchName).toString()
        holder.logTimeView.text = log.logDate.formatDateTime()
        // A null, empty or whitespace-only status shows a dash.
        holder.logRemarksView.text = if(log.status.isNullOrBlank()) "-" else log.status

        // Rows are recycled, so every bind must hide or show the image view explicitly, or an old
        // row's picture could linger.
        if(log.deviceId == null){
            holder.logImageView.setGone()
        } else {
            holder.logImageView.setVisible()
            // The log image is stored as a Base64 string
            val decodedString = Base64.decode(log.deviceId!!, Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            context.getAppComponent().asBitmap().load(decodedByte).into(holder.logImageView)
            // The image listener is replaced on each bind, so a recycled row opens its current
            // log's image.
            holder.logImageView.setOnClickListener(LogImageClickListener(this, decodedByte, log, holder))
        }

        holder.logStatusView.text = log.respMessage
        // The row click listener is also replaced per bind, so it always passes the log now shown.
        holder.itemView.setOnClickListener(LogClickListener(this, log))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder =
            LogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_offline_mode, parent,false))

    /**
     * Looks each child view up once when the row is created. The !! throws if the row layout lacks
     * any of these ids.
     */
    class LogViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val logTypeView = itemView.findViewById<TextView>(R.id.logTypeTv)!!
        val logTimeView = itemView.findViewById<TextView>(R.id.logTimeTv)!!
        val logRemarksView = itemView.findViewById<TextView>(R.id.logRemarksTv)!!
        val logImageView = itemView.findViewById<CircleImageView>(R.id.logImageIv)!!
        val logStatusView = itemView.findViewById<TextView>(R.id.logStatusTv)!!
    }
}

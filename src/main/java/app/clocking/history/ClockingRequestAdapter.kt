/*
 * Binds each ClockingRequest in the list to one row of the clocking request history layout.
 * onCreateViewHolder inflates the row, and the view holder looks up its views once.
 * onBindViewHolder then fills in the log type, the date with its time zone, the remark, a media
 * thumbnail and a status label. Taps are not handled here: each bind attaches new listener objects
 * that carry the request and call back through the adapter's listener, one for the thumbnail and
 * one for the whole row.
 */
package app.clocking.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.getAppComponent
import androidx.core.content.ContextCompat.getColor
import co.evnero.bossemployee.R
import com.bumptech.glide.request.RequestOptions
import co.evnero.bossemployee.data.response.ClockingRequest
import de.hdodenhof.circleimageview.CircleImageView

class ClockingRequestAdapter(private val context: Context,
                             private val list: List<ClockingRequest>,
                             val listener: ClockingRequestListener)
    : RecyclerView.Adapter<ClockingRequestAdapter.ClockingRequestViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ClockingRequestViewHolder, position: Int) {
        val request = list[position]

        // The offline label is added in parentheses straight after the log type name, with no
        // space, and only when isOffline is exactly the string "1".
        holder.logType.text = "${request.logTypeName}${
        if(request.isOffline == "1")
            "(${context.getString(R.string.offline)})"
        else
            ""
        }"

        // dateTime must be non-null and at least 16 characters long. Characters 0 to 9 become the
        // date passed to formatDayMonthYear and characters 11 to 15 the hour and minute, so index
        // 10 and anything past index 15 are dropped.
        val date: String = request.dateTime!!
        val newDate = arrayOfNulls<String>(2)
        newDate[0] = date.substring(0, 10)
        newDate[1] = date.substring(11, 16)

        holder.date.text = "${newDate[0]?.formatDayMonthYear()}, ${newDate[1]} (GMT${request.timeZone})"

        val remark = request.remarks
        // A null, empty or whitespace-only remark shows as "-".
        holder.remark.text = if(remark.isNullOrBlank()) "-" else remark

        // The thumbnail is hidden when there is no media path, but the load below still runs for
        // every row.
        holder.clockingImage.visibility = if (request.fullMediaPath.isNullOrBlank()) View.GONE else View.VISIBLE
        context.getAppComponent().load(request.fullMediaPath)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.img_avamale).into(holder.clockingImage)
        // Fresh listeners are attached on each bind, so a tap acts on the request now bound to
        // this recycled row and not on an earlier one.
        holder.clockingImage.setOnClickListener(ClockingRequestMediaClickListener(this, request, holder))

        holder.requestLayout.setOnClickListener(ClockingRequestDetailClickListener(this, request))

        // Status IDs "1", "2" and "3" map to pending, approved and rejected, with gray, green and
        // red colours and matching gavel icons. Any other ID gets the gray colour and the plain
        // icon and shows the raw ID as its text.
        val statusColor = when (request.requestStatusID) {
            "1" -> getColor(context, R.color.colorGray)
            "2" -> getColor(context, R.color.colorGreen)
            "3" -> getColor(context, R.color.colorRed)
            else -> getColor(context, R.color.colorGray)
        }
        val statusIconId = when (request.requestStatusID) {
            "1" -> R.drawable.ic_gavel
            "2" -> R.drawable.ic_gavel_green
            "3" -> R.drawable.ic_gavel_red
            else -> R.drawable.ic_gavel
        }
        val statusText = when (request.requestStatusID) {
            "1" -> context.getString(R.string.pending)
            "2" -> context.getString(R.string.approved)
            "3" -> context.getString(R.string.rejected)
            else -> request.requestStatusID
        }

        holder.status.text = statusText
        holder.status.setTextColor(statusColor)
        holder.status.setCompoundDrawablesWithIntrinsicBounds(statusIconId, 0, 0, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockingRequestViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_clocking_request_history, parent, false)
        return ClockingRequestViewHolder(view)
    }

    class ClockingRequestViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val logType: TextView = v.findViewById(R.id.logTypeTv)
        val date: TextView = v.findViewById(R.id.dateTv)
        val remark: TextView = v.findViewById(R.id.remarkTv)
        val clockingImage: CircleImageView = v.findViewById(R.id.clockingIv)
        val requestLayout: RelativeLayout = v.findViewById(R.id.clockingRequestLl)
        val status: TextView = v.findViewById(R.id.statusTv)
    }
}

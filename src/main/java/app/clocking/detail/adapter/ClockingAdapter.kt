/*
 * Binds a list of clocking records to the rows of the history detail screen. Each row gets a label
 * naming the log type and branch, a reformatted date and time with its GMT offset, the remarks or
 * a dash, and an icon loaded through the app component. Taps on the row and on the icon go to two
 * listener classes, which pass the record on to the ClockingImageCallback held in listener.
 */
package app.clocking.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking
import app.clocking.callback.ClockingImageCallback
import app.ext.getAppComponent
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Locale

class ClockingAdapter(
    val context: Context,
    val clockings: List<Clocking>,
    val listener: ClockingImageCallback
) : RecyclerView.Adapter<ClockingAdapter.ClockingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ClockingViewHolder
    = ClockingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_history_clocking, parent, false))

    override fun getItemCount(): Int = clockings.size

    override fun onBindViewHolder(holder: ClockingViewHolder, position: Int) {
        val item = clockings[position]
        val cont = context
        // Offline records get an offline suffix, and online records whose latitude and longitude
        // are both 0.0 get the insert-log suffix instead. The QR code check after this replaces
        // whichever label was chosen.
        holder.logTypeText.text = if (item.isOffline == "1") {
            "${item.logTypeName} ${cont.getString(R.string.at)} ${item.branchName} (${cont.getString(R.string.offline)})"
        } else {
            if (item.latitude!!.toDouble() == 0.0 && item.longitude!!.toDouble() == 0.0) {
                "${item.logTypeName} ${cont.getString(R.string.at)} ${item.branchName} (${cont.getString(R.string.insert_log)})"
            } else {
                "${item.logTypeName} ${cont.getString(R.string.at)} ${item.branchName}"
            }
        }
        if (item.usingQRCode == "1") {
            holder.logTypeText.text = "${item.logTypeName} ${cont.getString(R.string.at)} ${item.branchName} (QR Code)"
        }
        // logDate is read by position: characters 0 to 9 are taken as a yyyy-MM-dd date and 11 to
        // 15 as hours and minutes, so a string shorter than 16 characters throws. Only the date
        // part is parsed and shown again as dd MMM yyyy with US month names.
        val dateTime = item.logDate!!.let {
            arrayOf(
                it.substring(0, 10),
                it.substring(11, 16)
            )
        }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime[0])!!
        holder.dateTimeText.text = "${SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)} ${cont.getString(R.string.at)} ${dateTime[1]} (GMT${item.timezone})"
        holder.remarkText.text = if (item.remarks.isNullOrEmpty()) "-" else item.remarks
        // The icon is hidden when there is no path, but the load call still runs for every row.
        if (item.fullIconPath.isNullOrEmpty()) holder.clockingIcon.visibility = View.GONE else holder.clockingIcon.visibility = View.VISIBLE
        cont.getAppComponent().load(item.fullIconPath).into(holder.clockingIcon)

        holder.layout.setOnClickListener(ClockingItemClickListener(this, item))

        holder.clockingIcon.setOnClickListener(ClockingIconClickListener(this, item, holder))
    }

    class ClockingViewHolder(v : View) : RecyclerView.ViewHolder(v) {

        val layout : LinearLayout = itemView.findViewById(R.id.clockingLl)
        val logTypeText : TextView =  itemView.findViewById(R.id.logTypeTv)
        val dateTimeText : TextView = itemView.findViewById(R.id.dateTimeTv)
        val remarkText : TextView = itemView.findViewById(R.id.remarkTv)
        val clockingIcon : CircleImageView = itemView.findViewById(R.id.clockingIv)

    }

}

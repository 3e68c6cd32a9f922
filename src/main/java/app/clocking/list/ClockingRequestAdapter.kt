/*
 * Binds a fixed list of ClockingRequest records to RecyclerView rows, filling in the type name,
 * employee name, date, time and a type icon. Row taps go to the supplied listener through a
 * ClockingRequestClickListener that is built for each row as it is bound. The context parameter is
 * neither stored nor used.
 */
package app.clocking.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clocking.listener.ClockingRequestListener
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockingRequest

class ClockingRequestAdapter(
        context: Context,
        val requests: List<ClockingRequest>,
        val listener: ClockingRequestListener
) : RecyclerView.Adapter<ClockingRequestAdapter.ClockingRequestViewHolder>() {

    override fun getItemCount() = requests.size

    override fun onBindViewHolder(holder: ClockingRequestViewHolder, position: Int) {
        val request = requests[position]
        val typeName = request.logTypeName
        val name = request.employeeName

        // dateTime must be non-null, or the !! throws. The time is the characters at indexes 11 to
        // 15, so a value laid out as yyyy-MM-ddTHH:mm:ss shows HH:mm, and a string shorter than 16
        // characters throws.
        val date = request.dateTime!!.formatDayMonthYear()
        val time = request.dateTime!!.substring(11, 16)

        holder.logTypeName.text = typeName
        holder.employeeName.text = name
        holder.dateText.text = date
        holder.timeText.text = time

        // set icon
        when (request.logTypeNo) {
            "1" -> holder.icon.setImageResource(R.drawable.img_smallcheckin)
            "2" -> holder.icon.setImageResource(R.drawable.img_smallcheckout)
            "3" -> holder.icon.setImageResource(R.drawable.img_smallbreakin)
            "4" -> holder.icon.setImageResource(R.drawable.img_smallbreakout)
            "5" -> holder.icon.setImageResource(R.drawable.img_smallovertimein)
            "6" -> holder.icon.setImageResource(R.drawable.img_smallovertimeout)
        }

        // Each bind installs a new listener over the old one, so a recycled row always reports the
        // request it currently shows. A logTypeNo outside "1" to "6" matches no branch above and
        // leaves the icon as it was.
        holder.container.setOnClickListener(ClockingRequestClickListener(this, request))
    }


    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockingRequestViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_clocking_request, parent, false)
        return ClockingRequestViewHolder(layout)
    }

    /**
     * The views are looked up once, when the holder is created, so each bind only sets their
     * contents.
     */
    class ClockingRequestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.clockingRequestIv)
        val logTypeName: TextView = itemView.findViewById(R.id.logTypeNameTv)
        val employeeName: TextView = itemView.findViewById(R.id.nameTv)
        val dateText: TextView = itemView.findViewById(R.id.dateTv)
        val timeText: TextView = itemView.findViewById(R.id.timeTv)
        val container: LinearLayout = itemView.findViewById(R.id.clockingRequestLl)
    }
}

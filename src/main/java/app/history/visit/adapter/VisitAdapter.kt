/*
 * Binds visit responses to rows of the visit history list. Each row shows the visiting company and
 * branch, the log date reformatted from its text form, and the remark or a dash when none. Holders
 * look up their child views once, at creation.
 */
package app.history.visit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.api.HistoryContract
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.VisitResponse
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VisitAdapter(
      private val context: Context,
      private val list: List<VisitResponse>,
      private val listener: HistoryContract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int = list.size
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val h: VisitViewHolder = holder as VisitViewHolder
    val visit: VisitResponse = list[position]
    h.visitText.text = StringBuilder().append("Visiting Company ")
        .append(visit.visitingCompanyName).append(" ")
        .append("at Branch").append(" ")
        .append(visit.visitingBranchName).toString()

    // logDate must be non-null and at least 16 characters long. Characters 0 to 9 are taken as a
    // yyyy-MM-dd date and characters 11 to 15 are kept as the time text. Shorter text throws.
    val logDate: String = visit.logDate!!
    val datetime: Array<String> = arrayOf(
        logDate.substring(0, 10),
        logDate.substring(11, 16)
    )

    // The date part is parsed and rewritten as day, short month name and year, followed by the
    // localized at string and the time.
    val date: Date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datetime[0])!!
    h.dateTimeText.text = StringBuilder()
        .append(SimpleDateFormat("dd MMM yyyy", Locale.US).format(date))
        .append(" ").append(context.getString(R.string.at)).append(" ")
        .append(datetime[1]).toString()

    
    h.remarkText.text = let {
      val message: String? = visit.remarks
      if (message.isNullOrEmpty()) "-" else visit.remarks
    }

    // Setting any listener makes the row clickable, though a click does nothing.
    h.layout.setOnClickListener(NoOpClickListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_history_visit, parent, false)
    return VisitViewHolder(view)
  }

  class VisitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val layout: LinearLayout
    val visitImage: CircleImageView
    val visitText: TextView
    val dateTimeText: TextView
    val remarkText: TextView

    init {
      layout = view.findViewById(R.id.visitLl)
      visitImage = view.findViewById(R.id.visitIv)
      visitText = view.findViewById(R.id.visitTv)
      dateTimeText = view.findViewById(R.id.dateTimeTv)
      remarkText = view.findViewById(R.id.remarkTv)
    }
  }
}

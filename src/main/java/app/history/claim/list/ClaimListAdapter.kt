package app.history.claim.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.formatDayMonthYear
import app.ext.color as getColorCompat
import app.feature.config.AppHelper
import app.history.claim.listener.ClaimActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import java.math.BigDecimal

/**
 * Adapter untuk mengelola dan menampilkan daftar claim.
 * [context] adalah konteks untuk memformat mata uang serta mengambil teks dan warna.
 * [claims] adalah daftar item claim yang akan ditampilkan.
 * [listener] adalah callback untuk menangani klik item.
 */
class ClaimListAdapter(
    private val context: Context,
    private val claims: List<Claim>,
    val listener: ClaimActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Membuat ViewHolder baru untuk item claim.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_history_claim, parent, false)
        return ClaimViewHolder(view)
    }

    /**
     * Mengembalikan jumlah total item dalam daftar claim.
     */
    override fun getItemCount(): Int = claims.size

    /**
     * Mengikat data claim ke ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val claimViewHolder = holder as ClaimViewHolder
        val claim = claims[position]

        // Format dan tampilkan jumlah claim dalam mata uang
        claimViewHolder.amountText.text = AppHelper.formatCurrency(
            context, BigDecimal(claim.claimAmount!!).toString()
        )
        // Format dan tampilkan tanggal claim
        claimViewHolder.dateText.text = claim.claimDate!!.formatDayMonthYear()
        // Tampilkan jenis claim
        claimViewHolder.typeText.text = claim.claimTypeName
        // Tampilkan catatan atau "-"
        claimViewHolder.remarkText.text =
            if (claim.description.isNullOrBlank()) "-" else claim.description

        // Tentukan status approval dan ikon yang sesuai
        val status = claim.requestStatusID
        val resId: Int
        when (status) {
            "2" -> {
                // Diterima
                claimViewHolder.statusText.text = context.getString(R.string.approved)
                claimViewHolder.statusText.setTextColor(context.getColorCompat(R.color.colorGreen))
                resId = R.drawable.ic_gavel_green
            }
            "3" -> {
                // Ditolak
                claimViewHolder.statusText.text = context.getString(R.string.rejected)
                claimViewHolder.statusText.setTextColor(context.getColorCompat(R.color.colorRed))
                resId = R.drawable.ic_gavel_red
            }
            else -> {
                // Default atau null, anggap "Sedang Diproses" / "Pending"
                claimViewHolder.statusText.text = context.getString(R.string.pending)
                claimViewHolder.statusText.setTextColor(context.getColorCompat(R.color.colorGray))
                resId = R.drawable.ic_gavel
            }
        }
        // Pasang ikon status di sisi kiri teks status
        claimViewHolder.statusText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        // Set click action untuk setiap item
        claimViewHolder.claimLayout.setOnClickListener(ClaimClickHandler(this, claim))
    }

    /**
     * ViewHolder kelas internal yang mewakili item tampilan UI untuk setiap claim.
     */
    class ClaimViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val claimLayout: LinearLayout = itemView.findViewById(R.id.claimLl)
        val amountText: TextView = itemView.findViewById(R.id.amountTv)
        val dateText: TextView = itemView.findViewById(R.id.dateTv)
        val typeText: TextView = itemView.findViewById(R.id.typeTv)
        val statusText: TextView = itemView.findViewById(R.id.statusTv)
        val remarkText: TextView = itemView.findViewById(R.id.remarkTv)
    }
}

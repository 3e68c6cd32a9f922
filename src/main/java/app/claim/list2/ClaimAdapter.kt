/*
 * Shows a fixed list of claims in a RecyclerView, one row each, and passes a tapped row's claim to
 * the adapter's listener. Every bind attaches a new ClaimClickListener holding that position's
 * claim, so a recycled row reports the claim it now shows rather than the one it showed before.
 */
package app.claim.list2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.claim.callback.OnClaimSelectedListener
import app.feature.config.AppHelper
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import java.math.BigDecimal
import java.util.Locale

class ClaimAdapter constructor(
        val context: Context,
        val claims: List<Claim>,
        val listener: OnClaimSelectedListener
) : RecyclerView.Adapter<ClaimAdapter.ClaimViewHolder>() {

    override fun getItemCount(): Int = claims.size

    override fun onBindViewHolder(holder: ClaimViewHolder, position: Int) {
        val claim = claims[position]
        // Locale.ROOT keeps upper-casing the same whatever the device locale, so language-specific
        // case rules do not change the type name.
        holder.typeText.text = claim.claimTypeName?.toUpperCase(Locale.ROOT)
        // claimAmount and claimDate must be non-null here, because a null in either throws while
        // binding.
        holder.amountText.text = AppHelper.formatCurrency(context, BigDecimal(claim.claimAmount!!).toString())
        holder.nameText.text = claim.employeeName
        // A null or empty description is shown as a dash.
        holder.descriptionText.text = if (claim.description.isNullOrEmpty()) "-" else claim.description
        holder.dateText.text = AppHelper.formatDisplayDate(claim.claimDate!!)
        holder.claimLayout.setOnClickListener(ClaimClickListener(this, claim))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClaimViewHolder {
        // create a new view
        val v = AppUiUtils.inflateLayout(parent, "parent", R.layout.layout_claim, parent, false)
        return ClaimViewHolder(v)
    }

    /**
     * Each row view is looked up once per holder, and a layout missing any of these ids throws
     * when the holder is created.
     */
    class ClaimViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val typeText: TextView = v.findViewById<TextView>(R.id.typeTv)!!
        val amountText: TextView = v.findViewById<TextView>(R.id.amountTv)!!
        val nameText: TextView = v.findViewById<TextView>(R.id.nameTv)!!
        val descriptionText: TextView = v.findViewById<TextView>(R.id.descTv)!!
        val dateText: TextView = v.findViewById<TextView>(R.id.dateTv)!!
        val claimLayout: LinearLayout = v.findViewById<LinearLayout>(R.id.claimLl)!!
    }
}

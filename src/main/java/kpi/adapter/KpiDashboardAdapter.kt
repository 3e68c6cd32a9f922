/*
 * Binds KpiListItem rows showing the KPI name, an avatar for the first listed employee and a
 * validation badge, and passes taps to the KpiSelectListener through KpiItemClickHandler. Each
 * bind first restores the badge's text, background, text colors and compound drawables from values
 * the holder captured at creation, then switches it to a red "not yet" style when any evaluator
 * detail of that first employee lacks a value. Without that reset, a recycled holder would keep
 * the red style from an earlier row.
 */
package kpi.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import app.ext.getAppComponent
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiListItem
import kpi.callbacks.KpiSelectListener

class KpiDashboardAdapter(
    private val context: Context,
    private val items: List<KpiListItem>,
    val listener: KpiSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        val viewHolder = holder as KpiViewHolder

        viewHolder.nameView.text = item.kpiName
        viewHolder.itemView.setOnClickListener(KpiItemClickHandler(this, item))

        viewHolder.validateView.text = viewHolder.defaultValidateText
        viewHolder.validateView.background = viewHolder.defaultValidateBackground
        viewHolder.validateView.setTextColor(viewHolder.defaultValidateTextColors)
        // compoundDrawables is ordered left, top, right, bottom, matching the argument order of
        // the call below.
        val drawables = viewHolder.defaultValidateDrawables
        viewHolder.validateView.setCompoundDrawablesWithIntrinsicBounds(
            drawables[0], drawables[1], drawables[2], drawables[3]
        )

        // Rows whose employee list is null or empty show the layout's default badge and keep
        // whatever avatar the layout or an earlier bind left.
        if (!item.kpiEmployeeList.isNullOrEmpty()) {
            // Only the first employee drives the avatar and the badge; later employees in the list
            // are not read.
            val employee = item.kpiEmployeeList!!.first()

            // A non-empty media path is loaded and cropped to a circle; otherwise isMale "1" picks
            // the male drawable and any other value the female one.
            if (!employee.fullMediaPath.isNullOrEmpty()) {
                context.getAppComponent().load(employee.fullMediaPath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.avatarView)
            } else {
                val res =
                    if (employee.isMale == "1") R.drawable.img_avamale else R.drawable.img_avafemale

                context.getAppComponent().load(res)
                    .into(viewHolder.avatarView)
            }

            // Any evaluator detail without a value marks the KPI as not yet validated
            employee.kpiEvaluatorList?.forEach { evaluator ->

                evaluator?.kpiEvaluatorDetail?.forEach { detail ->
                    if (detail.value == null) {
                        // Null evaluators and null detail lists are skipped by the ?. calls, and
                        // each null detail reapplies the same style, so only whether one exists
                        // matters: details with values [5, null] turn the badge red, while [5, 7]
                        // leave the restored defaults.
                        viewHolder.validateView.text = context.getString(R.string.not_yet)
                        viewHolder.validateView.background = context.getDrawable(R.drawable.background_red_light)
                        viewHolder.validateView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorRed
                            )
                        )
                        viewHolder.validateView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_check_red_24dp, 0
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_kpi_dashboard, parent, false)
        return KpiViewHolder(inflatedView)
    }

    class KpiViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = itemView.findViewById(R.id.kpiNameTv)
        val iconCardView: CardView = itemView.findViewById(R.id.employeeIcon1)
        val avatarView: ImageView = itemView.findViewById(R.id.employeeAvatar1)
        val validateView: TextView = itemView.findViewById(R.id.validateTv)
        /**
         * These are captured at creation, before any bind changes the badge, so they hold the
         * layout's defaults that onBindViewHolder restores.
         */
        val defaultValidateText: CharSequence = validateView.text
        val defaultValidateBackground: Drawable? = validateView.background
        val defaultValidateTextColors: ColorStateList = validateView.textColors
        val defaultValidateDrawables = validateView.compoundDrawables

    }
}

/*
 * Binds a list of CashFlowCategory items into rows in one of two modes fixed at construction by
 * editable. In editable mode each row shows a checkbox whose checked state mirrors whether the
 * category number is in hiddenList, and both the row and the checkbox get click handlers.
 * Otherwise the checkbox is removed, and the edit and delete icons show only for categories whose
 * createdBy is non-null. The click handlers are given the adapter itself, whose hiddenList and
 * listener are exposed as public JVM fields.
 */
package app.cashflow.category.ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setGone
import app.ext.setInvisible
import app.ext.setVisible
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategory
import kotlinx.android.synthetic.main.layout_list_cashflow_category.view.*
import unnamed.CashFlowCategoryClickListener
import unnamed.CategoryCheckClickListener

class CashFlowCategoryAdapter(
    private val list: List<CashFlowCategory>,
    private val editable: Boolean,
    @JvmField
    val hiddenList: ArrayList<String>,
    @JvmField
    val listener: CategoryActionListener
) : RecyclerView.Adapter<CashFlowCategoryAdapter.CashFlowCategoryViewHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CashFlowCategoryViewHolder, position: Int) {
        val category = list[position]

        holder.nameText.text = category.categoryName
        if (editable) {
            holder.checkBox.setVisible()
            // INVISIBLE keeps the icons' layout space, so row widths match the other mode, while
            // GONE on the checkbox below removes its space.
            holder.editButton.setInvisible()
            holder.deleteButton.setInvisible()
            // Membership decides the tick: a category whose cashFlowCategoryNo is in hiddenList
            // binds as checked, and any other binds as unchecked.
            holder.checkBox.isChecked = hiddenList.contains(category.cashFlowCategoryNo)
            holder.itemView.isEnabled = true
            // The row handler is tagged 0 and the checkbox handler 1, and the two take category
            // and holder in swapped order.
            holder.itemView.setOnClickListener(CategoryCheckClickListener(0, this, category, holder))
            holder.checkBox.setOnClickListener(CategoryCheckClickListener(1, this, holder, category))
        } else {
            holder.checkBox.setGone()
            // A null createdBy hides both action icons.
            if (category.createdBy == null) {
                holder.editButton.setInvisible()
                holder.deleteButton.setInvisible()
            } else {
                holder.editButton.setVisible()
                holder.deleteButton.setVisible()
            }
            // Listeners are set again on every bind because recycled holders keep whatever a
            // previous row assigned.
            holder.itemView.isEnabled = false
            holder.editButton.setOnClickListener(CashFlowCategoryClickListener(0, this, category))
            holder.deleteButton.setOnClickListener(CashFlowCategoryClickListener(1, this, category))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CashFlowCategoryViewHolder(
        AppUiUtils.inflateLayout(parent, "parent", R.layout.layout_list_cashflow_category, parent, false)
    )

    /**
     * Caches the row's views, looked up once through the synthetic view accessors when the holder
     * is created.
     */
    class CashFlowCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val checkBox: CheckBox = view.categoryCheckBox
        val nameText: TextView = view.categoryNameTv
        val editButton: ImageView = view.categoryEditIv
        val deleteButton: ImageView = view.categoryDeleteIv
    }
}

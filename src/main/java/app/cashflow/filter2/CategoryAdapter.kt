/*
 * Renders each KeyValue as a checkbox labelled with its key, checked when its value is in
 * selectedList. Each row's CategoryItemClickListener edits that same list in place and reports
 * through listener, so adapter, click handler and dialog share one list.
 */
package app.cashflow.filter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.model.payload.KeyValue
import co.evnero.bossemployee.R

class CategoryAdapter(
    val list: List<KeyValue>,
    val selectedList: ArrayList<String>,
    val listener: CategorySelectListener
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_check, null))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]

        holder.checkBox.text = item.key
        holder.checkBox.isChecked = selectedList.contains(item.value)

        // Each bind installs a new handler, replacing the one from the row's previous item.
        holder.checkBox.setOnClickListener(CategoryItemClickListener(this, holder, item))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.itemCb)
    }
}

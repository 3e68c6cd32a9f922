/*
 * Forwards a tap on an employee row to the adapter's EmployeeSelectListener, passing the item
 * captured when the row was bound.
 */
package kpi.adapter

import android.view.View
import co.evnero.bossemployee.data.response.KpiEmployeeListItem

class EmployeeClickHandler(
    private val adapter: EmployeeAdapter,
    private val item: KpiEmployeeListItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onEmployeeSelected(item)
    }
}

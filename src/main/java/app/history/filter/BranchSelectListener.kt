/*
 * Applies a tap in the branch dialog. The tapped entry's text goes into branchTv, and the id at
 * the same index goes into the activity's branch, which depends on the adapter and branchIds
 * sharing one order.
 */
package app.history.filter

import android.content.DialogInterface
import android.widget.ArrayAdapter
import co.evnero.bossemployee.module.history.filter.FilterActivity
import kotlinx.android.synthetic.main.activity_filter.*

class BranchSelectListener(
    private val activity: FilterActivity,
    private val adapter: ArrayAdapter<String>,
    private val branchIds: ArrayList<String>) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.branchTv.text = adapter.getItem(which)
        activity.run { branch = branchIds[which] }
    }
}

/*
 * Shows the adapter's label for the picked position and stores the entry at that position in
 * reasonList as the activity's reason number.
 */
package app.absence.manage

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceManageActivity
import java.util.ArrayList

class ReasonClickListener(
    private val activity: AbsenceManageActivity,
    private val reasonList: ArrayList<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, item: Int) {
        activity.findViewById<TextView>(R.id.reasonTv).text =
            activity.arrayAdapter.getItem(item)
        // Assumes reasonList follows arrayAdapter's order; if it is shorter, the lookup throws.
        activity.absenceReasonNo = reasonList[item]
        dialogInterface.dismiss()
    }
}

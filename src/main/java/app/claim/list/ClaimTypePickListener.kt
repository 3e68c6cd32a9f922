/*
 * Handles a choice in the claim-type dialog. The chosen index picks both the label shown from
 * activity.arrayAdapter and the code stored in claimTypeNo, so the adapter and the claimTypes list
 * must keep the same order.
 */
package app.claim.list

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimManageActivity

class ClaimTypePickListener(private val activity: ClaimManageActivity, private val claimTypes : ArrayList<String>) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        activity.findViewById<TextView>(R.id.claimTypeTv).text = activity.arrayAdapter.getItem(which)
        activity.claimTypeNo = claimTypes[which]
        dialog.dismiss()
    }
}

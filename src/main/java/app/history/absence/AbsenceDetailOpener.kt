/*
 * Reacts to a tapped absence. A request whose status code is "1" only gets a short toast, while
 * any other status opens HistoryDetailFragment as a dialog, with the status, updater, update time
 * and remarks passed as string arguments.
 */
package app.history.absence

import android.os.Bundle
import android.widget.Toast
import app.absence.callback.AbsenceSelectionListener
import app.history.HistoryDetailFragment
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity

class AbsenceDetailOpener(
        private val activity: AbsenceHistoryActivity
) : AbsenceSelectionListener {

    override fun onAbsenceSelected(absence: Absence) {
        if (absence.requestStatusID == "1") {
            Toast.makeText(
                    activity,
                    activity.getString(R.string.this_request_is_yet),
                    Toast.LENGTH_SHORT
            ).show()
        } else {
            val bundle = Bundle()
            bundle.putString("status", absence.requestStatusID)
            bundle.putString("approvedBy", absence.updateBy)
            bundle.putString("approvedOn", absence.updateOn)
            bundle.putString("remark", absence.remarks)
            val fragment = HistoryDetailFragment()
            fragment.arguments = bundle
            // No tag is given, so the shown fragment cannot later be looked up by tag.
            fragment.show(activity.supportFragmentManager, null)
        }
    }

}

/*
 * Answers a two-button prompt on the absence detail screen: positive does nothing, while negative
 * shows the loading overlay and deletes the shown absence through the repository; a null request
 * number throws.
 */
package app.absence.manage

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity

class AbsenceDetailRetryListener(val activity: AbsenceDetailActivity) :
    DualActionListener {

    override fun onPositive() {

    }

    override fun onNegative() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
        activity.viewModel.absenceRepository.deleteAbsence(activity.absence.absenceRequestNo!!)
    }
}

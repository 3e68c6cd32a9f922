/*
 * Shows the absence screen's add button when the callback reports true and hides it on false;
 * AbsenceStateObserver hands this listener to the pager adapter it builds.
 */
package app.absence.manage

import app.absence.callback2.BooleanCallback
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AbsenceFabListener(val activity: AbsenceActivity) : BooleanCallback {

    override fun onResult(result: Boolean) {
        if (result) {
            activity.findViewById<FloatingActionButton>(R.id.addFab).show()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.addFab).hide()
        }
    }
}

/*
 * Forwards a row click to the adapter's selection listener, together with the Absence captured
 * when the row was bound.
 */
package app.history.absence.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Absence

class AbsenceClickListener(
        private val adapter: AbsenceAdapter,
        private val absence: Absence) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener.onAbsenceSelected(absence)
    }

}

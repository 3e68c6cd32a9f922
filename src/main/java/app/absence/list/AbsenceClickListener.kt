/*
 * Click handler that calls the stored callback with the Absence it was created for and ignores the
 * clicked view.
 */
package app.absence.list

import android.view.View
import co.evnero.bossemployee.data.response.Absence

class AbsenceClickListener(private val listener: (Absence) -> Unit, private val absence: Absence) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener(absence)
    }
}

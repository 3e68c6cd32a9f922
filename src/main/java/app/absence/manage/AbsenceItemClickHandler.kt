/*
 * Opens the absence detail screen for a tapped item, passing the absence as JSON under
 * "dataAbsence" and request code 1, which the fragment's result handler checks.
 */
package app.absence.manage

import android.content.Intent
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity

class AbsenceItemClickHandler(private val fragment: AbsenceListFragment) : (Absence) -> Unit {

    override fun invoke(absence: Absence) {
        val intent = Intent(fragment.context, AbsenceDetailActivity::class.java)
        intent.putExtra("dataAbsence", fragment.gson.toJson(absence))
        fragment.startActivityForResult(intent, 1)
    }
}

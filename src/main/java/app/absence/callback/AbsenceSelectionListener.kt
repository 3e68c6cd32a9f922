/*
 * Declares a callback that receives the Absence the user picked.
 */
package app.absence.callback

import co.evnero.bossemployee.data.response.Absence

interface AbsenceSelectionListener {
    fun onAbsenceSelected(absence: Absence)
}

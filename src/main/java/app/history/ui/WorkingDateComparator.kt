/*
 * Orders Working records by comparing their date strings as text, ignoring case; a record with a
 * null date makes compare throw.
 */
package app.history.ui

import co.evnero.bossemployee.data.response.Working

import java.util.Comparator

/**
 * Comparator to sort working date for working
 */
class WorkingDateComparator : Comparator<Working> {
    override fun compare(o1: Working, o2: Working): Int {
        return o1.date!!.compareTo(o2.date!!, ignoreCase = true)
    }

    companion object {
        val BY_DATE = WorkingDateComparator()
    }

}

/*
 * Single callback that reports the chosen SortFileMethod.
 */
package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.helper.enums.SortFileMethod

interface OnSortListener {
    fun onSortChanged(sortMethod: SortFileMethod)
}

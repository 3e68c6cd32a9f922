/*
 * Single callback passing a CrudPermission together with a list of integer ids and a list of
 * names.
 */
package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.helper.enums.CrudPermission

interface OnPermissionsListener {
    fun onPermissionsSet(crudPermission: CrudPermission, selectedIds : ArrayList<Int>, selectedNames : ArrayList<String>)
}

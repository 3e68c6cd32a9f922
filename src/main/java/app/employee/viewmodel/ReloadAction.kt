/*
 * Posts its stored Resource to the owner's sync store, then runs reloadAll, syncAll and refreshAll
 * in that order.
 */
package app.employee.viewmodel

import app.ext.Resource

class ReloadAction(
    private val owner: SyncScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.`$this`.`syncStore`.postValue(entity)
        owner.`$this`.reloadAll()
        owner.`$this`.syncAll()
        owner.`$this`.refreshAll()
    }
}

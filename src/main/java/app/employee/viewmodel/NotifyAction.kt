/*
 * A callback that, when invoked, posts its stored Resource to the owning scope's notifier.
 */
package app.employee.viewmodel

import app.ext.Resource

class NotifyAction(
    private val owner: NotifyScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    override fun invoke() {
        owner.outer.notifier.postValue(entity)
    }
}

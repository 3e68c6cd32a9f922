package app.employee.viewmodel

import app.ext.Resource

class DualUpdateAction(
    private val owner: DualScope,
    private val entity: Resource<out Nothing?>
) : () -> Unit {
    /**
     * Primary store always receives the resource before the secondary one.
     */
    override fun invoke() {
        // The same result goes to both stores
        owner.outer.primaryStore.postValue(entity)
        owner.outer.secondaryStore.postValue(entity)
    }
}

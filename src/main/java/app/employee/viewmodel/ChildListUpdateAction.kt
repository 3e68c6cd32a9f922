/*
 * When invoked, publishes the held resource as the parent view model's budget categories value.
 */
package app.employee.viewmodel

import app.ext.Resource

class ChildListUpdateAction(
        private val parent: ListUpdateOwner,
        private val resource: Resource<*>
) : () -> Unit {

    override fun invoke() {
        parent.viewModel.budgetCategories.value = resource
    }
}

/*
 * When invoked, publishes the held resource, whatever its payload type, to the parent repository's
 * resource stream.
 */
package app.employee.viewmodel

import app.ext.Resource

class ResourceUpdateAction(
        private val parent: ResourceUpdateOwner,
        private val resource: Resource<*>
) : () -> Unit {

    override fun invoke() {
        parent.repository.resourceLiveData.value = resource
    }
}

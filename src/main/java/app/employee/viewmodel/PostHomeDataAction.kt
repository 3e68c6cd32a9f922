/*
 * Wraps the captured HomeData in a new Resource when invoked and publishes it on
 * owner.outer.homeDataResult.
 */
package app.employee.viewmodel

import app.ext.Resource
import co.evnero.bossemployee.data.response.HomeData

class PostHomeDataAction(val owner: HomeDataOwner, val homeData: HomeData) : () -> Unit {
    override fun invoke() {
        owner.outer.homeDataResult.value = Resource(homeData)
    }
}

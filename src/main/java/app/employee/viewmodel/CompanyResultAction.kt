/*
 * When invoked, publishes the company result to owner.outer.companyLive, then saves the company to
 * owner.outer.localStorage only if the result has no error message and the company has no error
 * field set.
 */
package app.employee.viewmodel

import android.util.Log
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class CompanyResultAction(
    val owner: CompanyObserver,
    val resource: Resource<Company>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        owner.outer.companyLive.value = resource

        val errorMessage = resource.getErrorMessage()
        if (errorMessage != null) {
            // No action on error
            return
        }

        val company = resource.data
        // Null data skips this branch and is stored as null.
        if (company?.error != null) {
            val error = company.error
            Log.e("error", error ?: "")
        } else {
            owner.outer.localStorage.company = company
        }
    }
}

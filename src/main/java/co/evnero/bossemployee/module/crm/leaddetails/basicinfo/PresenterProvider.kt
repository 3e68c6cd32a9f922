package co.evnero.bossemployee.module.crm.leaddetails.basicinfo

import app.crm.leaddetails.LeadDetailsViewModel
import com.lifecycle.viewmodel.getViewModel
import d2.q.w

/**
 * Supplies the lazy presenter, resolved through getViewModel with owner as its scope.
 */
class PresenterProvider(private val owner: w) : Function0<LeadDetailsViewModel> {
    override fun invoke() = getViewModel(owner, LeadDetailsViewModel::class, null, null)
}

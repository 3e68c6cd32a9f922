/*
 * Supplies the LeadDetailsViewModel for LeadInfoActivity's lazy presenter, resolved through Koin's
 * getViewModel against the given ViewModelStoreOwner.
 */
package co.evnero.bossemployee.module.crm.leaddetails.basicinfo

import app.crm.leaddetails.LeadDetailsViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PresenterProvider(private val owner: ViewModelStoreOwner) : Function0<LeadDetailsViewModel> {
    override fun invoke() = owner.getViewModel(null, null, LeadDetailsViewModel::class, null)
}

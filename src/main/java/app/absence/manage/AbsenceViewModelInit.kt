/*
 * Lazy initializer that resolves AbsenceStatusViewModel through Koin in the owner's
 * ViewModelStore, with no qualifier or parameters.
 */
package app.absence.manage

import androidx.lifecycle.ViewModelStoreOwner
import app.absence.viewmodel.AbsenceStatusViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AbsenceViewModelInit(private val owner: ViewModelStoreOwner) : () -> AbsenceStatusViewModel {

    override fun invoke(): AbsenceStatusViewModel {
        return owner.getViewModel(null, null, AbsenceStatusViewModel::class, null)
    }
}

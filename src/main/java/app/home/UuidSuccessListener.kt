package app.home

import com.google.android.gms.tasks.OnSuccessListener

/**
 * The token is stored before the uuid update is sent.
 */
class UuidSuccessListener<TResult>(val homeFragment: HomeFragment) : OnSuccessListener<TResult> {
    override fun onSuccess(instanceIdResult: TResult) {
        val result = instanceIdResult as g2.k.b.l.o
        homeFragment.viewModel.homeRepository.setFirebaseToken(result.a())
        // The uuid update is skipped when no uuid is stored; the ?: "" only satisfies the type.
        if (homeFragment.viewModel.getUuid() != null) {
            homeFragment.viewModel.homeRepository.updateUuid(homeFragment.viewModel.getUuid() ?: "")
        }
    }
}

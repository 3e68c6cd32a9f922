package app.home

import com.google.android.gms.tasks.OnSuccessListener

/**
 * The token is stored before the uuid update is sent.
 */
class UuidSuccessListener<TResult>(val homeFragment: HomeFragment) : OnSuccessListener<TResult> {
    override fun onSuccess(instanceIdResult: TResult) {
        // firebase-iid's InstanceIdResult is not available; the task is FirebaseMessaging's token
        // task, whose result is the token itself.
        val token = instanceIdResult as String
        homeFragment.viewModel.homeRepository.setFirebaseToken(token)
        // The uuid update is skipped when no uuid is stored; the ?: "" only satisfies the type.
        if (homeFragment.viewModel.getUuid() != null) {
            homeFragment.viewModel.homeRepository.updateUuid(homeFragment.viewModel.getUuid() ?: "")
        }
    }
}

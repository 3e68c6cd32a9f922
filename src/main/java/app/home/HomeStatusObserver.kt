/*
 * Handles a status result for the home fragment. Request errors get the same treatment as in
 * BranchObserver: with clocking status false a non-cancelable no-internet dialog appears, and
 * otherwise the status is written back. On success the status is set to false and a non-"0" error
 * shows a forced logout dialog. After that the message is toasted, or, when there is none,
 * ClockingOfflineService is told to stop.
 */
package app.home

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.toast as showToast
import app.feature.config.DualActionListener
import app.feature.config.OnActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.authentication.LoginActivity
import co.evnero.bossemployee.module.clocking.ClockingOfflineService

class HomeStatusObserver<T>(val homeFragment: HomeFragment): Observer<T> {
    override fun onChanged(t: T) {
        // The nullable cast lets a null value through so that it is skipped, but a non-Resource
        // value still throws.
        val response = t as Resource<*>?
        if (response != null && (response.data != null || response.errorMessage != null)) {
            if (response.errorMessage != null) {
                // A null status skips the dialog and stores false, since null == true is false.
                if (homeFragment.viewModel.getClockingStatus() == false) {
                    val context = homeFragment.requireActivity()
                    val listener = object : DualActionListener {
                        override fun onPositive() {
                            homeFragment.requireActivity().moveTaskToBack(true)
                        }

                        override fun onNegative() {
                            homeFragment.viewModel.homeRepository.setClockingStatus(true)
                        }
                    }
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(context.getString(R.string.request_error))
                    builder.setMessage(context.getString(R.string.you_are_not_connected_to_internet))
                    builder.setCancelable(false)
                    // Yes sets the clocking status to true through onNegative, and No moves the
                    // task to the background through onPositive.
                    builder.setPositiveButton(context.getString(R.string.yes)) { _, _ -> listener.onNegative() }
                    builder.setNegativeButton(context.getString(R.string.no)) { _, _ -> listener.onPositive() }
                    builder.create().show()
                } else {
                    homeFragment.viewModel.homeRepository.setClockingStatus(
                        homeFragment.viewModel.getClockingStatus() == true
                    )
                }
            } else {
                homeFragment.viewModel.homeRepository.setClockingStatus(false)
                val statusResponse = response.data as StatusResponse?
                statusResponse?.let {
                    // A null error also differs from "0" and shows this dialog. show() does not
                    // block, so the toast or service stop below runs while the dialog is open.
                    if (statusResponse.error != "0") {
                        val context = homeFragment.requireActivity()
                        val listener = object : OnActionListener {
                            override fun onConfirm() {
                                // The session is cleared before LoginActivity opens, and finishing
                                // the activity keeps Back from returning to home.
                                homeFragment.viewModel.homeRepository.clearSession()
                                homeFragment.startActivity(
                                    Intent(
                                        homeFragment.requireActivity(),
                                        LoginActivity::class.java
                                    )
                                )
                                homeFragment.requireActivity().finish()
                            }
                        }
                        val builder = AlertDialog.Builder(context)
                        builder.setTitle(context.getString(R.string.warning))
                        builder.setMessage(context.getString(R.string.device_was_released))
                        // With cancel disabled and Close as the only button, the dialog can only
                        // end in logout.
                        builder.setCancelable(false)
                        builder.setPositiveButton(context.getString(R.string.close)) { _, _ -> listener.onConfirm() }
                        builder.create().show()
                    }
                    // Toasting and stopping the service are exclusive, because the stop action is
                    // sent only when the message is null.
                    if (statusResponse.message != null) {
                        homeFragment.requireActivity().showToast(statusResponse.message ?: "")
                    } else {
                        val serviceIntent = Intent(
                            homeFragment.requireActivity(),
                            ClockingOfflineService::class.java
                        )
                        serviceIntent.action = "actionStop"
                        homeFragment.requireActivity().startService(serviceIntent)
                    }
                }
            }
        }
    }
}

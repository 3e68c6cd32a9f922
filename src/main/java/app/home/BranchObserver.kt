/*
 * Handles a branch-check result for the home fragment by hiding the loading layout and then
 * dealing with either a request error or the returned branch. On error, a false clocking status
 * brings up a non-cancelable no-internet dialog, and any other status is written back. On success
 * the clocking status is set to false and one path is chosen: request the current position, show
 * the server's error, confirm clocking outside the branch through BranchDialogListener, or open
 * clocking page two directly.
 */
package app.home

import com.orhanobut.logger.Logger
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CheckBranch

class BranchObserver<T>(val homeFragment: HomeFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Every emitted value must be a Resource, because anything else makes this cast throw.
        val branchResource = t as Resource<*>
        Logger.d(homeFragment.logTag + " checkBranch() " + homeFragment.gson.toJson(branchResource.data))
        val loadingLayout = homeFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setGone()
        // When there is neither data nor an error message, nothing happens beyond hiding the
        // loader.
        if (branchResource.data != null || branchResource.errorMessage != null) {
            if (branchResource.errorMessage != null) {
                // The status is nullable, so null skips this branch, and the else branch then
                // stores false because null == true is false.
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
                    // Yes calls onNegative, which sets the clocking status to true, and No calls
                    // onPositive, which sends the task to the background.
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
                val checkBranch = branchResource.data as CheckBranch?
                checkBranch?.also {
                    // Only the literal string "false" as the branch number leads to a position
                    // request, and no dialog is shown.
                    if (checkBranch.branchNo == "false")
                        homeFragment.requestCurrentPosition(this@BranchObserver.homeFragment)
                    else {
                        when {
                            // Order matters here: the error check wins over the outside-branch
                            // flag, and a null error also differs from "0", so it shows an empty
                            // message.
                            checkBranch.error != "0" -> {
                                val context = homeFragment.requireActivity()
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle(context.getString(R.string.access_denied))
                                builder.setMessage(checkBranch.error ?: "")
                                builder.setCancelable(true)
                                builder.setPositiveButton(R.string.close, null)
                                builder.create().show()
                            }
                            // A null flag likewise differs from "0" and asks for confirmation.
                            checkBranch.isOutsideBranch != "0" -> {
                                val context = homeFragment.requireActivity()
                                val listener = BranchDialogListener(checkBranch, this)
                                val builder = AlertDialog.Builder(context)
                                builder.setTitle(context.getString(R.string.warning))
                                builder.setMessage(context.getString(R.string.are_you_sure_clocking_in_outside_branch))
                                builder.setCancelable(false)
                                // Yes opens clocking page two through
                                // BranchDialogListener.onNegative, and No does nothing.
                                builder.setPositiveButton(context.getString(R.string.yes)) { _, _ -> listener.onNegative() }
                                builder.setNegativeButton(context.getString(R.string.no)) { _, _ -> listener.onPositive() }
                                builder.create().show()
                            }
                            else -> {
                                // Null branch fields reach the next page as empty strings.
                                homeFragment.enterClockingPage2(
                                    checkBranch.branchName ?: "",
                                    checkBranch.branchNo ?: "",
                                    checkBranch.time ?: ""
                                )
                            }
                        }
                    }
                }

            }
        }
    }

}

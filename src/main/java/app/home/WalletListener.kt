/*
 * Receives the result of a location request and turns it into an error or access-denied dialog, an
 * outside-branch confirmation, or a call to HomeFragment.enterClockingPage2. Both callbacks hide
 * the fragment's loading overlay first, so each outcome leaves only a dialog or the next page. A
 * usable fix is copied into a new Location on the fragment. The repository's checkLocation result
 * then selects the case from its clockingAddress, clockingBranch and outsideBranch fields. The
 * outside-branch confirmation passes both of its answers to one OutsideBranchHandler.
 */
package app.home

import android.location.Location
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.DialogActionListener

/**
 * Handles the current location for clocking: rejects mock locations and checks the branch the user is in
 */
class WalletListener(val fragment: HomeFragment) : TSLocationCallback {
    override fun onError(errorCode: Int?) {
        // errorCode is ignored; every error shows the same retrieval-error dialog.
        fragment.loadingRl.setGone()
        AppUiUtils.newAlertDialogFromHost(fragment.requireActivity(), R.string.request_error).apply {
            this.setMessage(context.getText(R.string.failed_to_retrieve_location))

            AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
        }
    }

    override fun onLocation(location: TSLocation?) {
        fragment.loadingRl.setGone()

        // A null result gets the same retrieval-error dialog as onError.
        if (location == null) {
            AppUiUtils.newAlertDialogFromHost(fragment.requireActivity(), R.string.request_error).apply {
                this.setMessage(context.getText(R.string.failed_to_retrieve_location))

                AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
            }

            return
        }

        // Mock locations stop here, before anything is stored on the fragment.
        if (location.location.isFromMockProvider) {
            AlertDialog.Builder(fragment.requireActivity()).apply {
                this.setTitle(context.getString(R.string.access_denied))
                this.setMessage(context.getString(R.string.fake_location_detected))
                this.setCancelable(true)

                AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
            }
            return
        }

        // Only latitude and longitude are copied into the fresh Location; no other field of the
        // received fix is carried over.
        fragment.location = Location("")
        fragment.location?.latitude = location.location.latitude
        fragment.location?.longitude = location.location.longitude

        fragment.location?.let {
            // checkLocation is asserted non-null, and its three fields choose among the five
            // outcomes below.
            val data = fragment.viewModel.repository.checkLocation(it)!!
            val branch = data.clockingAddress
            val deniedBranch = data.clockingBranch

            // A non-null clockingAddress never reaches the clocking page; it ends in one of three
            // dialogs, chosen first by clockingBranch and then by outsideBranch.
            if (branch != null) {
                if (deniedBranch != null) {
                    // The message is the resource text followed by a space, the refused branch's
                    // name and a period.
                    val reason =
                        fragment.getString(R.string.you_are_not_allowed_to_do_clocking_at) + " ${deniedBranch.branchName}."
                    AlertDialog.Builder(fragment.requireActivity()).apply {
                        this.setTitle(context.getString(R.string.access_denied))
                        this.setMessage(reason)
                        this.setCancelable(true)

                        AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
                    }
                } else {
                    // Being outside a branch with no refused branch asks for confirmation, and
                    // this dialog cannot be dismissed by cancelling.
                    if (data.outsideBranch) {
                        val activity = fragment.requireActivity()
                        val outsideBranchHandler = OutsideBranchHandler(fragment)
                        AlertDialog.Builder(activity).apply {
                            this.setTitle(activity.getString(R.string.warning))
                            this.setMessage(activity.getString(R.string.are_you_sure_clocking_in_outside_branch))
                            this.setCancelable(false)

                            // Yes passes code 0 and No passes code 1 to DialogActionListener, each
                            // with the same title, message, activity and OutsideBranchHandler.
                            this.setPositiveButton(
                                    activity.getString(R.string.yes),
                                    DialogActionListener(
                                            0,
                                            R.string.warning,
                                            R.string.are_you_sure_clocking_in_outside_branch,
                                            activity,
                                            outsideBranchHandler
                                    )
                            )

                            AppUiUtils.showDialogWithPositiveButton(
                                    this,
                                    activity.getString(R.string.no),
                                    DialogActionListener(
                                            1,
                                            R.string.warning,
                                            R.string.are_you_sure_clocking_in_outside_branch,
                                            activity,
                                            outsideBranchHandler
                                    )
                            )
                        }
                    } else {
                        AlertDialog.Builder(fragment.requireActivity()).apply {
                            this.setTitle(context.getString(R.string.access_denied))
                            this.setMessage(context.getString(R.string.you_are_currently_not_in_any_branch))
                            this.setCancelable(true)

                            AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
                        }
                    }
                }
            } else {
                // Without a clockingAddress, an outside-branch result enters the clocking page
                // with the outside-branch label and branch number "-1".
                if (data.outsideBranch) {
                    fragment.enterClockingPage2(
                            fragment.getString(R.string.outside_branch),
                            "-1",
                            Calendar.getInstance().run {
                                // The clocking time is the device's current time in 24-hour
                                // HH:mm:ss, for example 14:05:09 for just after two in the
                                // afternoon; Locale.US keeps the digits ASCII.
                                val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

                                dateFormat.format(this.time)
                            })
                } else {
                    // Otherwise, the page gets clockingBranch's name and number, each falling back
                    // to an empty string when the branch or the field is null.
                    fragment.enterClockingPage2(
                            data.clockingBranch?.branchName ?: "",
                            data.clockingBranch?.branchNo ?: "",
                            Calendar.getInstance().run {
                                val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

                                dateFormat.format(this.time)
                            })
                }
            }
        }
    }
}

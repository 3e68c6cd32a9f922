/*
 * Routes a choice in the log type dialog: an entry whose text equals the first entry starts the
 * location permission flow, any other entry opens the QR scanner, and the dialog is dismissed
 * after either.
 */
package app.home

import android.content.DialogInterface
import co.evnero.bossemployee.helper.enums.LogType

class LogTypeDialogClickListener(
    val fragment: HomeFragment,
    val arrayAdapter: ArrayList<String>, val logType: LogType
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (arrayAdapter[which] == arrayAdapter[0]) {
            (fragment::handleLocationPermission2)(logType)
        } else {
            fragment.openQrScanner(logType)
        }

        dialog?.dismiss()
    }
}

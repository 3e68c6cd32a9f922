/*
 * Closes the transaction screen with RESULT_OK after the user confirms the success dialog from
 * TransactionObserver.
 */
package app.cashflow.transaction

import android.app.Activity
import android.content.Intent
import app.feature.config.OnActionListener

class ResultCloseListener(private val owner: TransactionObserver<*>) : OnActionListener {
    override fun onConfirm() {
        val data = Intent()

        owner.activity.apply {
            // Resetting loadCount to zero makes TransactionObserver skip any later emission
            // instead of showing another dialog.
            loadCount = 0 // clean up and finish!

            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

}

// Stand-in for CalcDialog (com.maltaisn:calcdialog), which no package registry serves.
package com.maltaisn.calcdialog

class CalcSettings {
    /** Passed back to [CalcDialog.CalcDialogCallback.onValueEntered]. */
    var requestCode = 0

    /** Whether the expression typed so far is shown above the value. */
    var isExpressionShown = false
}

/*
 * Callbacks that DownloadDialogFragment fires, one for each export option the user taps.
 */
package app.history

interface DownloadDialogListener {
    fun onPdfSelected()
    fun onCsvSelected()
    fun onEmailSelected()
}

/*
 * Interface of three no-argument callbacks; each implementer decides what each one does.
 */
package app.crm.callbacks

interface ActionCallbacks {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}

/*
 * Three callbacks; only onSelect carries data, a single string.
 */
package app.crm.callbacks

interface SearchCallbacks {
    fun onOpen()
    fun onClose()
    fun onSelect(first : String)
}

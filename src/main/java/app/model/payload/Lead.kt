/*
 * Holds a lead's name, title, detail, note and active and read flags as mutable properties, copied
 * in from the constructor arguments.
 */
package app.model.payload

class Lead(
    leadNo: String,
    leadName: String,
    title: String,
    detail: String?,
    note: String?,
    active: Boolean,
    read: Boolean
) {

    var leadName: String = ""

    var title: String = ""

    @JvmField
    var detail: String? = null

    @JvmField
    var note: String? = null

    var isActive: Boolean = false

    var isRead: Boolean = false

    /**
     * Runs after the property initializers above, so these assignments replace their default
     * values.
     */
    init {
        this.leadName = leadName
        this.title = title
        this.detail = detail
        this.note = note
        isActive = active
        isRead = read
    }
}

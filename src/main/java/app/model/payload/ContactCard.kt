/*
 * Nullable contact fields; code is fixed after construction, the others are mutable.
 */
package app.model.payload

class ContactCard(
    val code: String?,
    var name: String?,
    var heading: String?,
    var subtitle: String?,
    var summary: String?,
    var url: String?
)

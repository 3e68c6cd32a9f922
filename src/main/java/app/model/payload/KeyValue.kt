/*
 * Mutable key and value string pair; either may be null.
 */
package app.model.payload

class KeyValue(
    var key: String?,
    var value: String?
)

/*
 * Has no properties; its constructor parameter is not kept as a field.
 */
package app.model.payload

class EmptyPayload(tes: String)

/*
 * Pairs label and icon resource ids with a target activity class.
 */
package app.model.payload

class ActivityLink(
    val labelRes: Int,
    val iconRes: Int,
    val targetActivity: Class<*>
)

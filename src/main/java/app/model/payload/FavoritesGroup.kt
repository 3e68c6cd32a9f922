/*
 * A feature list under an id and sort order; only isExpanded, initially false, can change.
 */
package app.model.payload

import co.evnero.bossemployee.helper.enums.FavoritesFeature

class FavoritesGroup(
    val groupId: Int,
    val sortOrder: Int,
    val featureList: List<FavoritesFeature>,
    var isExpanded: Boolean = false
)

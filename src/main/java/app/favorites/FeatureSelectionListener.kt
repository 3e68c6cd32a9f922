/*
 * Single callback for a feature chosen from the favourites pager.
 */
package app.favorites

import co.evnero.bossemployee.helper.enums.FavoritesFeature

interface FeatureSelectionListener {

    fun onFeatureChosen(favFeature: FavoritesFeature)
}

/*
 * Single callback for a feature picked in a favourites grid.
 */
package app.favorites

import co.evnero.bossemployee.helper.enums.FavoritesFeature

interface FavoriteFeatureListener {
    fun onFeatureSelected(favFeature: FavoritesFeature)
}

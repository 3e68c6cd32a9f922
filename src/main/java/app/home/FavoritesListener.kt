/*
 * Callback through which a chosen favorites feature, possibly null, is reported.
 */
package app.home

import co.evnero.bossemployee.helper.enums.FavoritesFeature

interface FavoritesListener {
    fun onFavoriteSelected(feature: FavoritesFeature?)
}

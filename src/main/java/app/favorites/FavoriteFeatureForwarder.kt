/*
 * Relays a selection from a nested feature grid to the listener of the enclosing
 * FavoriteModuleAdapter, so every grid shares one handler.
 */
package app.favorites

import co.evnero.bossemployee.helper.enums.FavoritesFeature

class FavoriteFeatureForwarder(private val adapter: FavoriteModuleAdapter) : FavoriteFeatureListener {
    override fun onFeatureSelected(favFeature: FavoritesFeature) {
        adapter.listener.onFeatureSelected(favFeature)
    }
}

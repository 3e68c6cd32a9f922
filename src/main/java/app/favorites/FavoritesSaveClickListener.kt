/*
 * Saving persists the activity's current favourites through the repository and then closes the
 * activity, so the save runs before finish.
 */
package app.favorites

import android.view.View
import co.evnero.bossemployee.module.home.favorites.FavoritesActivity

/**
 * Save Click Actions
 */
class FavoritesSaveClickListener(private val activity: FavoritesActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        FavoritesActivity.initialIndex
        activity.favoritesViewModel.repository.saveFavorites(activity.favorites)
        activity.finish()
    }
}

/*
 * Adds a chosen feature to the FavoritesActivity's favorites list when the list has room for it,
 * then refreshes the pager and the list.
 */
package app.favorites

import android.widget.Toast
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.home.favorites.FavoritesActivity

class FavoriteFeatureAdder(private val activity: FavoritesActivity) : FavoriteFeatureListener {
    override fun onFeatureSelected(favFeature: FavoritesFeature) {
        // The limit is eight favourites. At eight the add is refused with a toast and nothing
        // changes.
        if (activity.favorites.size >= 8) {
            Toast.makeText(activity, R.string.you_can_only_have_eight_features_as_favorites, Toast.LENGTH_SHORT).show()
            return
        }

        // Duplicates are rejected by equality, so each feature appears at most once.
        if (activity.favorites.find { it == favFeature } != null) {
            Toast.makeText(activity, R.string.you_have_already_set_this_feature_as_your_favorite, Toast.LENGTH_SHORT)
                .show()
            return
        }

        activity.favorites.add(favFeature)
        // Pages hold four features. For example, a new favourite at index 5 moves to page 5 / 4 =
        // 1.
        activity.currentPage = activity.favorites.indexOf(favFeature) / 4
        activity.setupPager()
        activity.favoritesRvAdapter.notifyDataSetChanged()
    }
}

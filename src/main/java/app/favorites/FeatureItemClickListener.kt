/*
 * Passes the feature at the stored position to the FavoritesPagerAdapter's listener when its view
 * is tapped.
 */
package app.favorites

import android.view.View
import co.evnero.bossemployee.helper.enums.FavoritesFeature

/**
 * Feature click actions
 */
class FeatureItemClickListener(
    private val position: Int,
    private val adapter: FavoritesPagerAdapter,
    list: List<*>,
    list1: List<*>,
    list2: List<*>,
    list3: List<*>,
    private val features: List<FavoritesFeature?>
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A null entry at that position throws at the non-null assertion, so only filled slots
        // should get this listener.
        adapter.listener.onFeatureChosen(features[position]!!)
    }
}

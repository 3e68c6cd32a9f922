package app.favorites

import android.view.View
import co.evnero.bossemployee.helper.enums.FavoritesFeature

/**
 * Feature click actions
 */
class FeatureItemClickListener(
    private val position: Int,
    private val adapter: SelectedFavoritesAdapter,
    list: ArrayList<*>,
    list1: ArrayList<*>,
    list2: ArrayList<*>,
    list3: ArrayList<*>,
    private val features: List<FavoritesFeature?>
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Throws if the entry at this position is null.
        adapter.listener.onFeatureChosen(features[position]!!)
    }
}

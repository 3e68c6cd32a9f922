/*
 * Turns a tap on a grid cell into a selection of the feature at that position in the adapter's
 * list, sent to the adapter's listener.
 */
package app.favorites

import android.view.View

/**
 * Click Actions for Feature
 */
class FeatureClickListener(private val adapter: FavoritesFeatureAdapter, private val position: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onFeatureSelected(adapter.list[position])
    }
}

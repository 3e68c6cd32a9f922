/*
 * Shows the feature groups as an expandable list. Each row has a header, an arrow and a panel
 * holding a 4-column grid of that group's features. Expansion state is stored in each
 * FavoritesGroup's isExpanded flag. Both binding and ModuleToggleClickListener read and flip that
 * flag, so a recycled row redraws correctly. Selections in a nested FavoritesFeatureAdapter pass
 * through FavoriteFeatureForwarder to this adapter's listener.
 */
package app.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.config.FeatureConfig as Constant
import app.model.payload.FavoritesGroup
import app.ext.setGone as gone
import app.ext.setVisible as visible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature

class FavoriteModuleAdapter(
    val context: Context,
    val list: List<FavoritesGroup>,
    val favList: List<FavoritesFeature>,
    val listener: FavoriteFeatureListener
) : RecyclerView.Adapter<FavoriteModuleAdapter.FavoriteModuleViewHolder>() {
    class FavoriteModuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each non-null assertion throws when the holder is created if the row layout lacks that
         * id.
         */
        val icon = itemView.findViewById<ImageView>(R.id.favModuleIv)!!
        val title = itemView.findViewById<TextView>(R.id.favModuleTv)!!
        val arrow = itemView.findViewById<ImageView>(R.id.favModuleArrowIv)!!
        val container = itemView.findViewById<LinearLayout>(R.id.favModuleLl)!!
        val panel = itemView.findViewById<RelativeLayout>(R.id.favModuleRl)!!
        val featureList = itemView.findViewById<RecyclerView>(R.id.favModuleRv)!!
    }

    /**
     * The row count comes from the config's section count, not from list, so list needs at least
     * that many entries or binding goes out of range.
     */
    override fun getItemCount(): Int = Constant.featureSections.size

    override fun onBindViewHolder(holder: FavoriteModuleViewHolder, position: Int) {
        val module = list[position]
        // Module icons
        holder.icon.setImageResource(module.sortOrder)

        // Module name
        holder.title.setText(module.groupId)

        // Both branches set the arrow and the panel together, so a recycled holder never keeps the
        // previous row's state.
        if (module.isExpanded) {
            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_24dp)
            holder.panel.visible()
        } else {
            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_24dp)
            holder.panel.gone()
        }
        // The listener captures this holder and position at bind time. A rebind replaces it.
        holder.container.setOnClickListener(ModuleToggleClickListener(this, module, holder, position))

        // Every bind builds a new layout manager and adapter, so a rebind after a toggle also
        // redraws which features are marked as favourites.
        holder.featureList.layoutManager = GridLayoutManager(context, 4)
        holder.featureList.adapter = FavoritesFeatureAdapter(
            context, module.featureList, favList, FavoriteFeatureForwarder(
                this
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteModuleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_favorites, parent, false)
        return FavoriteModuleViewHolder(itemView)
    }
}

/*
 * Fills one group's grid with feature cells. Each cell's icon and label come from the config's
 * menu entry. Features already in favList are drawn greyed out with no icon, and all others show
 * their icon on a frame. Every cell tap goes through FeatureClickListener to this adapter's
 * listener.
 */
package app.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.feature.config.FeatureConfig as Constant
import app.ext.getAppComponent
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature

class FavoritesFeatureAdapter(
    val context: Context,
    val list: List<FavoritesFeature>,
    val favList: List<FavoritesFeature>,
    val listener: FavoriteFeatureListener
) : RecyclerView.Adapter<FavoritesFeatureAdapter.FavoriteFeatureViewHolder>() {
    class FavoriteFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each non-null assertion throws when the holder is created if the cell layout lacks that
         * id.
         */
        val icon = itemView.findViewById<ImageView>(R.id.favItemIv)!!
        val title = itemView.findViewById<TextView>(R.id.favItemTv)!!
        val container = itemView.findViewById<LinearLayout>(R.id.favItemLl)!!
        val background = itemView.findViewById<ImageView>(R.id.favItemBackgroundIv)!!
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: FavoriteFeatureViewHolder, position: Int) {
        // Throws if the feature has no entry in Constant.featureMenuItems.
        val menu = Constant.featureMenuItems[list[position]]!!

        holder.title.setText(menu.labelRes)

        // Membership is tested by equality against favList as it is at bind time. The grid changes
        // only after a rebind.
        if (favList.find { it == list[position] } == null) {
            // Unselected ones
            context.getAppComponent().load(menu.iconRes)
                .into(holder.icon)
            context.getAppComponent()
                .load(R.drawable.squircle_frame)
                .into(holder.background)

            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
        } else {
            // Preselected ones
            holder.icon.setImageDrawable(null)
            context.getAppComponent()
                .load(R.drawable.squircle_frame_blank)
                .into(holder.background)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
        }

        // The position is captured at bind time and looked up again in list on click.
        holder.container.setOnClickListener(FeatureClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteFeatureViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_favorites_item, parent, false)
        return FavoriteFeatureViewHolder(itemView)
    }
}

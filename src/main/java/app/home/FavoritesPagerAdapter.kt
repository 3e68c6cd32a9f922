/*
 * Pages a grid of favorite shortcuts, one page per inner list of FavoritesFeature. Each page
 * inflates a layout with four fixed slots. Each feature is mapped to an ActivityLink through
 * FeatureConfig.featureMenuItems. A slot with a link shows its label and icon in black on a filled
 * frame. A slot without a link shows a gray "add" placeholder on a blank frame. Every slot gets a
 * FavoriteFeatureClickListener that receives all four slot views and the page's feature list.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.ext.getAppComponent
import app.feature.config.FeatureConfig
import app.model.payload.ActivityLink
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import unnamed.FavoriteFeatureClickListener

class FavoritesPagerAdapter(private val context: Context,
                            private val list : List<List<FavoritesFeature>>,
                            @JvmField val listener : FavoritesListener) : PagerAdapter(){
    override fun getCount(): Int = list.size


    /**
     * instantiateItem returns the inflated layout itself as the page key, so identity with the
     * view is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object is the same layout added in instantiateItem.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(container.context).inflate(R.layout.layout_favorites_home, container, false)

        // Slot views are gathered in order 1 to 4, so list index i in each of these lists refers
        // to the same slot.
        val texts = arrayListOf<TextView>(layout.findViewById(R.id.favOrder1Tv),
                layout.findViewById(R.id.favOrder2Tv),
                layout.findViewById(R.id.favOrder3Tv),
                layout.findViewById(R.id.favOrder4Tv))

        val icons = arrayListOf<ImageView>(layout.findViewById(R.id.favOrder1Iv),
                layout.findViewById(R.id.favOrder2Iv),
                layout.findViewById(R.id.favOrder3Iv),
                layout.findViewById(R.id.favOrder4Iv))

        val backgrounds = arrayListOf<ImageView>(layout.findViewById(R.id.favOrder1BackgroundIv),
                layout.findViewById(R.id.favOrder2BackgroundIv),
                layout.findViewById(R.id.favOrder3BackgroundIv),
                layout.findViewById(R.id.favOrder4BackgroundIv))

        val buttons = arrayListOf<RelativeLayout>(layout.findViewById(R.id.favOrder1Rl),
                layout.findViewById(R.id.favOrder2Rl),
                layout.findViewById(R.id.favOrder3Rl),
                layout.findViewById(R.id.favOrder4Rl))

        val features : MutableList<ActivityLink?> = mutableListOf()
        // Keeps the page's order. A feature with no entry in featureMenuItems adds null, which
        // becomes an "add" slot below.
        list[position].forEach {
            features.add(FeatureConfig.featureMenuItems[it])
        }

        var index = 0
        // A page with more than four features throws IndexOutOfBoundsException at slot 5. With
        // fewer than four, the remaining slots stay as the layout defines them.
        features.forEach {
            if (it != null) {
                texts[index].text = context.getString(it.labelRes)
                texts[index].setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                context.getAppComponent().load(it.iconRes).into(icons[index])
                context.getAppComponent().load(R.drawable.squircle_frame).into(backgrounds[index])
                // The first argument is 0 for a linked feature and 1 for an empty slot.
                buttons[index].setOnClickListener(FavoriteFeatureClickListener(0, index, this, texts, icons, backgrounds, buttons, list[position]))
            } else {
                texts[index].text = context.getString(R.string.add)
                texts[index].setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                context.getAppComponent().load(R.drawable.ic_add_gray_dark).into(icons[index])
                context.getAppComponent().load(R.drawable.squircle_frame_blank).into(backgrounds[index])
                buttons[index].setOnClickListener(FavoriteFeatureClickListener(1, index, this, texts, icons, backgrounds, buttons, list[position]))
            }
            index++
        }

        // PagerAdapter requires the page to be added to the container before it is returned.
        container.addView(layout)
        return layout
    }
}
